/*
 * Pairs a list of game roles with a separate integer count; the two are set independently and
 * nothing keeps the count equal to the list's size.
 */
package com.nd.he.box.model.entity;

import java.util.List;

public class AccountEntity {
    private int AccountCount;

    private List<GameRoleEntity> Accounts;

    public List<GameRoleEntity> getAccounts() {
        return Accounts;
    }

    public void setAccounts(List<GameRoleEntity> accounts) {
        Accounts = accounts;
    }

    public int getAccountCount() {
        return AccountCount;
    }

    public void setAccountCount(int accountCount) {
        AccountCount = accountCount;
    }
}
