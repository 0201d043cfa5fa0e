package org.loushang.bsp.security.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.loushang.next.web.cmd.CommandContext;

/**
 * Stand-in for the security platform's login lookup: the login is the BspInfo kept in the
 * session attribute "UserLoginInfo" (set at sign-in by the SSO filter). Without a request, a
 * session or that attribute, the answer is an empty BspInfo (no login).
 */
public class GetBspInfo {

    /** The login of the request the current thread serves (CommandContext). */
    public static BspInfo getBspInfo() {
        return getBspInfo(CommandContext.getRequest());
    }

    /** The login of the given request. */
    public static BspInfo getBspInfo(HttpServletRequest request) {
        HttpSession session = request == null ? null : request.getSession(false);
        Object login = session == null ? null : session.getAttribute("UserLoginInfo");
        return login instanceof BspInfo ? (BspInfo) login : new BspInfo();
    }
}
