/* Stand-in for the union SDK host: an order the game asks to pay. */
package com.game.usdk.model;

public class GameUOrder {
    private final String subject;
    private final String totalFee;

    public GameUOrder(String subject, String totalFee) {
        this.subject = subject;
        this.totalFee = totalFee;
    }

    public String getSubject() {
        return subject;
    }

    public String getTotalFee() {
        return totalFee;
    }
}
