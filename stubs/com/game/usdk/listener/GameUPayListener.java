/* Stand-in for the union SDK host: the game's callback. */
package com.game.usdk.listener;

public interface GameUPayListener {
    void paySuccess();

    void payFail(int code, String msg);
}
