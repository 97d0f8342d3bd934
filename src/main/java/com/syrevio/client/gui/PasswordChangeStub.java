package com.syrevio.client.gui;

/**
 * empty placeholder created before the new password length check
 *
 */
final class PasswordChangeStub {

    /**
     * constructor
     * @param inPasswordPanel
     */
    public PasswordChangeStub(PasswordChangePanel inPasswordPanel) {
    }

}
