// Stand-in for the TalkingData game analytics SDK (not served): the account, logged.
package com.tendcloud.tenddata;

public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.log("setAccount(" + accountId + ")");
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.log("setAccountType(" + accountId + ", " + type + ")");
    }
}
