/*
 * Process-wide holder of the logged-in user. login sets it, SwichLogin clears it to null, and pay,
 * upRoleInfor and the float view read it.
 */
package com.a602.game602sdk.utils;

import com.a602.game602sdk.bean.GameUserBean;

/**
 * 当前登录的用户
 */
public class ToolsBeanUtils {
    private static ToolsBeanUtils toolsBeanUtils;
    private GameUserBean gameUserBean;

    public static synchronized ToolsBeanUtils getIntence() {
        if (toolsBeanUtils == null) {
            toolsBeanUtils = new ToolsBeanUtils();
        }
        return toolsBeanUtils;
    }

    public GameUserBean getGameUserBean() {
        return gameUserBean;
    }

    public void setGameUserBean(GameUserBean gameUserBean) {
        this.gameUserBean = gameUserBean;
    }
}
