/* Stand-in for the union SDK host: the game's callback. */
package com.game.usdk.listener;

public interface GameUInitListener {
    void initSuccess();

    void initFail(int code, String msg);
}
