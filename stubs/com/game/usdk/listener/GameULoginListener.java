/* Stand-in for the union SDK host: the game's callback. */
package com.game.usdk.listener;

public interface GameULoginListener {
    void loginSuccess(String userData);

    void loginFail(int code, String msg);
}
