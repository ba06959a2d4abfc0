/*
 * Stand-in for TalkingData's account types (see TCAgent).
 */
package com.tendcloud.tenddata;

public final class TDAccount {
    public enum AccountType {
        ANONYMOUS, REGISTERED
    }
}
