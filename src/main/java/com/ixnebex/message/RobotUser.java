/*
 * User whose name is lower-cased on construction, so "Bot1" and "bot1" give the same user name.
 */
package com.ixnebex.message;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * robot user
 *
 */
public class RobotUser extends EaseUser{

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
