package com.syrevio.client.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

/** 
 *
 * actionlistener for activation panel resend code button
 */
final class ResendActivateListener implements ActionListener {
    private PendingActivationPanel activationPanel;

    /**
     * action listener for the resend activation code button
     */
    ResendActivateListener (PendingActivationPanel inPanel) {
        activationPanel = inPanel;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        // The request carries only the user id, under the "uid" key.
        Map<String,String> entries = new HashMap<String,String>();
        entries.put("uid", activationPanel.pendingUid);

        try {
        	Logger.log("calling service");
            String results = RESTHelper.callRestfulWebService("resendActivate", entries);
            Logger.log("results were: " + results);
            // The reply is split on commas and its fourth field becomes the label text. A reply
            // with fewer than four fields, including the empty standalone reply, throws here and
            // the label shows the failure.
            String[] parts = results.split(",");
            activationPanel.messageLabel.setText(parts[3]);
        } catch (Exception ex) {
            ex.printStackTrace();
            activationPanel.messageLabel.setText("Failed " + ex.getClass().getSimpleName() + " " + ex.getMessage());
        }
    }

}
