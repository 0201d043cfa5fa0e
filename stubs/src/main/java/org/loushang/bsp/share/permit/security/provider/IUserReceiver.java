package org.loushang.bsp.share.permit.security.provider;

import org.loushang.bsp.share.permit.bean.UserData;

/**
 * Stand-in for the security platform's user receiver: adds, changes and deletes users. Each call
 * answers the id of the user it changed, or "" when it changed nothing.
 */
public interface IUserReceiver {

    String addUser(UserData userData);

    String updateUser(UserData userData);

    String deleteUser(String userId);
}
