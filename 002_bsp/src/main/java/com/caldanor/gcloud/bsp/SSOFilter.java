/*
 * Servlet filter that admits requests based on an "sso_token" cookie. A request whose URI ends in
 * /SSO/logout drops the session's login info, asks the SSO service to delete records keyed by that
 * cookie, expires the cookie and stops without calling the chain. Any other request whose path
 * contains a configured exclude target passes straight through. Otherwise the cookie is resolved
 * to a user id through BspUtil; no cookie or no user id makes the filter write a login-page
 * redirect script. A known user with matching session info proceeds unchanged, while a new login
 * builds session info and inserts an SSO record before continuing.
 */
package com.caldanor.gcloud.bsp;

import com.caldanor.gcloud.bsp.sso.data.GcloudSso;
import com.caldanor.gcloud.bsp.sso.service.IGcloudSsoService;
import com.caldanor.hsf.config.ServiceFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.loushang.bsp.agent.context.AgentBspInfoBuilder;
import org.loushang.bsp.security.context.BspInfo;
import org.loushang.bsp.security.context.GetBspInfo;
import org.loushang.bsp.security.utils.SecurityConfig;

/**
 * 用户登录过滤器
 */

public class SSOFilter  implements Filter{

	private static final Log log = LogFactory.getLog(SSOFilter.class);
	/**
	 * Looked up once per filter instance; the logout branch deletes through it and buildSSOInfo
	 * inserts through it.
	 */
	private IGcloudSsoService gcloudSSOService = (IGcloudSsoService)ServiceFactory.getService("gcloudSsoService");
    /**
     * Shared singleton used by getUserIdFormOnline to turn a token into an online user id.
     */
    private BspUtil bspUtil = BspUtil.getInstance();
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void doFilter(ServletRequest servletRequest,ServletResponse servletResponse, FilterChain chain)throws IOException, ServletException {
		
		
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		// getSession(false) avoids creating a session for requests that end up at login, so
		// session may be null below.
		HttpSession session = request.getSession(false);
		String url = request.getRequestURI();
		// Suffix match on the raw URI, so the context path does not matter; this branch never
		// passes the request down the chain.
		if(url.endsWith("/SSO/logout")){
			// 退出，清除session信息
			if (null != session && session.getId() !=null) {
				session.removeAttribute("UserLoginInfo");
			}
			
			// Same column that buildSSOInfo fills via setJsessionId, so the delete targets records
			// stored under this browser token.
			String ssoCookieId = getCookie(request, "sso_token");
			String[] keys = {"JSESSION_ID"};
			String[] values = {ssoCookieId};
			gcloudSSOService.delByConditions(keys, values);
			
			// Expiring the cookie makes the next request fall into the login path.
			deleteCookie(request, response, "sso_token");
			
			return;
		}else{
			//配置的过滤的url 不需要进行登录验证
			boolean isCheck = true;
			// Split on ';', e.g. "/login;/static" gives two targets; an empty entry such as one
			// after a trailing ';' is skipped by the isNotEmpty test.
			String excludeTargetsStr = SecurityConfig.getString("authorization.excludeTargets");
			String[] targets = excludeTargetsStr.split(";");
			String requestPath = getRequestPath(request);
			for(int i=0;i<targets.length;i++){
				// Plain substring test on the full path including the context, e.g. target
				// "/static" excludes "/app/static/a.js".
				if(StringUtils.isNotEmpty(targets[i]) && requestPath.indexOf(targets[i])>=0){
					isCheck = false;
					break;
				}
			}
			if(!isCheck){
				chain.doFilter(request, response);
				return;
			}
			// getCookie yields "" rather than null when the cookie is missing, hence both checks.
			String ssoCookieId = getCookie(request, "sso_token");
			if(ssoCookieId == null || "".equals(ssoCookieId)){
				//本地cookie信息没取到，跳登录
				goLogin(request, response);
				return;
			} else {
				String userId = getUserIdFormOnline(ssoCookieId); 
				
				if (StringUtils.isEmpty(userId)) {
					goLogin(request, response);
					return;
				} else if (null != session && session.getAttribute("UserLoginInfo") != null){
					if (StringUtils.isNotEmpty(userId)) {
						
						BspInfo userInfo = GetBspInfo.getBspInfo(request);
						// Same user already cached in the session: no rebuild and no new SSO
						// record.
						if (null!=userInfo && userId.equals(userInfo.getUserId())) {
							chain.doFilter(request, response);
							return;
						} else {
							// Token now maps to a different user: session info is replaced but no
							// SSO record is inserted on this path.
							buildUserInfo(session, userId);
							chain.doFilter(request, response);
							return;
						}
						
					} else {
						session.removeAttribute("UserLoginInfo");
					}
				}
				
				// Reached when there is no session or it lacks login info; this is the only place
				// a session is created.
				if(null == session){
					session = request.getSession(true);
				} 
				
				buildUserInfo(session, userId);
				// Stores the token-to-session link that the logout branch later deletes by token.
				buildSSOInfo(ssoCookieId, session, request, userId);
				chain.doFilter(request, response);
				return;
			}
			
		}

	}

	/**
	 * 获取容器解析后的请求路径（不含路径参数）
	 * @param request
	 * @return
	 */
	private String getRequestPath(HttpServletRequest request) {
		// Built from container-decoded parts without the query string, e.g. context "/app",
		// servlet "/main", pathInfo "/x" gives "/app/main/x".
		StringBuilder path = new StringBuilder();
		if (request.getContextPath() != null) {
			path.append(request.getContextPath());
		}
		if (request.getServletPath() != null) {
			path.append(request.getServletPath());
		}
		if (request.getPathInfo() != null) {
			path.append(request.getPathInfo());
		}
		return path.toString();
	}

	/**
	 * 创建用户Info 信息
	 * @param session
	 * @param userId
	 */
	private void buildUserInfo(HttpSession session,String userId){
		BspInfo bspInfo = AgentBspInfoBuilder.buildBspInfo(userId);
		// Overwrites any previous login info under the same attribute name.
		session.setAttribute("UserLoginInfo", bspInfo);
	}

	private void buildSSOInfo(String ssoCookieId, HttpSession session, HttpServletRequest request,String userId ){
		
		GcloudSso gcloudSSO = new GcloudSso();
		
		String id = UUID.randomUUID().toString();
		// Drops the four hyphens of the 36-character 8-4-4-4-12 UUID text, leaving a 32-character
		// hex id.
		id = new StringBuilder(id.substring(0, 8)).append(id.substring(9, 13)).append(id.substring(14, 18)).
				append(id.substring(19, 23)).append(id.substring(24)).toString();

		gcloudSSO.setId(id);//sso_id
		gcloudSSO.setJsessionId(ssoCookieId);//sso_token cookie值
		gcloudSSO.setSessionId(session.getId());//当前session id
		String logoutUrl = new StringBuilder( request.getScheme()).append("://")
					.append(request.getServerName()).append(":")
					.append(request.getLocalPort()).append(request.getContextPath())
					.append("/SSO/logout").toString();
		
		gcloudSSO.setLogoutUrl(logoutUrl);
		gcloudSSO.setUserId(userId);
		
		// Stored as text in the JVM default time zone.
		String currentDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		.format(Calendar.getInstance().getTime());
		
		gcloudSSO.setLoginTime(currentDateTime);
		
		InetAddress addr = null;
		try {
			addr = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			// A failed host lookup is only logged; the record is still inserted, with a null ip.
			log.error( e.getMessage(), e);
		}
		String ip = addr == null ? null : addr.getHostAddress().toString();
		gcloudSSO.setIp(ip);
		
		
		gcloudSSOService.insert(gcloudSSO);//入库
	}
	
	/**
	 * 根据sessionID 获取在线用户ID
	 * @param sessionId
	 * @return
	 */
	private String getUserIdFormOnline (String sessionId){
		return bspUtil.getUserIdFromOnline(sessionId);
	}
	
	
	/**
	 * 通过restful接口根据cookie获取用户ID
	 * @param cookie
	 * @return
	 */
	private String requestToken(String cookie) {
		
		// Yields null when the call fails, the body is absent or not JSON, the reply carries an
		// "exception" field, or user_id is missing.
		String userId = null;
		JSONObject userInfo = null;
		HttpClient httpclient = new DefaultHttpClient();
		
		String restfulUrl = SecurityConfig.getString("authentication.restfulUrl");
		
		HttpGet httpget = new HttpGet(restfulUrl);
		StringBuffer sb = new StringBuffer();
		// Passes the token as a JSESSIONID cookie, e.g. "JSESSIONID=abc;".
		sb.append("JSESSIONID=").append(cookie).append(";");
		
		httpget.setHeader("Cookie",sb.toString());
		httpget.setHeader("Content-Type","application/json;charset=utf-8");
		try {
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String rtnResult = EntityUtils.toString(entity,"UTF-8");
				userInfo = new JSONObject(rtnResult);
			}
		} catch (Exception e) {
			log.error(e.getMessage(),e);
		}

		if (userInfo == null) {
			return userId;
		} else if (userInfo != null
				&& userInfo.optString("exception", null) != null) {
			log.error(new StringBuilder(
					">>Request restful service to get token error, result is : ")
					.append(userInfo.optString("exception", null)).toString());
			return userId;
		}

		try {
			userId = (String) userInfo.get("user_id");
		} catch (JSONException e) {
			log.error(e.getMessage(),e);
		}

		return userId;
	}
	/**
	 * 输出跳转到登录页的脚本
	 * @param request
	 * @param response
	 * @throws IOException
	 * @throws ServletException
	 */
	private void goLogin(HttpServletRequest request,HttpServletResponse response)throws IOException, ServletException {
		// Navigation happens client-side through a script rather than an HTTP redirect; callers
		// return right after, so the chain is not called.
		String loginUrl = SecurityConfig.getString("authentication.loginFormPage");
		response.setContentType("text/html; charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		out.print(new StringBuilder("<script type=\"text/javascript\" languge=\"javascript\">window.location.href='").append(loginUrl).append("'</script>").toString());
		out.flush();
		out.close();
	}
	
	/**
	 * 获取指定名称的cookie值
	 * @param request
	 * @param cookieName
	 * @return
	 */
	private String getCookie(HttpServletRequest request, String cookieName) {
		Cookie[] cookies = request.getCookies();
		// Default when no cookie matches, so callers test for "" as well as null.
		String cookieValue = "";
		if( cookies != null ){
			for (Cookie cookie : cookies) {
				String name = cookie.getName();
				// No break, so if the name repeats the last matching cookie's value wins.
				if (name.equals(cookieName)) {
					cookieValue = cookie.getValue();
				}
			}
		}
		return cookieValue;
	}
	
	private void deleteCookie(HttpServletRequest request, HttpServletResponse response, String cookieName){
		Cookie[] cookies = request.getCookies();
		if( cookies != null ){
			for (Cookie cookie : cookies) {
				String name = cookie.getName();
				if (name.equals(cookieName)) {
					// Max age 0 makes the browser discard the cookie once it is re-sent through
					// addCookie.
					cookie.setMaxAge(0);	// delete cookie in client
					cookie.setValue(null);	// 清空cookie值
					response.addCookie(cookie);
				}
			}
		}
	}
}
