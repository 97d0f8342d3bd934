/*
 * Settings panel laid out in a two-column grid. A title row whose text depends on
 * MainPanel.INCOGNITO comes first, then rows for the screen-diff tolerance, a checkbox for showing
 * difference magnitudes and a progress bar toward the next comparison, then a footer. Its public
 * methods let other code drive the progress bar and read the tolerance and checkbox.
 */
package com.syrevio.client.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public final class SettingsPanel extends JPanel {
    private final JProgressBar progressBar;
    private final JTextField toleranceField;
    private final JCheckBox numericCheckBox;

    /** the settings panel
     */
    public SettingsPanel() {

    	setLayout(new GridBagLayout());
		setBorder(new LineBorder(Color.BLACK));

		// The single constraints object is reused, so each row resets insets and anchor. The
		// title's bottom inset of 20 separates it from the rows, and the left column's right inset
		// of 20 separates labels from controls.
		GridBagConstraints cns = new GridBagConstraints();
		cns.gridx = 0;
		cns.gridy = 0;
		cns.weightx = 0.5;
		cns.anchor = GridBagConstraints.CENTER;
		cns.gridwidth = 2;
		cns.insets = new Insets(0,0,20,0);
		if (MainPanel.INCOGNITO) {
			this.add(new JLabel("standalone application mode"), cns);
		} else {
			this.add(new JLabel("Special features - thanks for using syrevio!"), cns);
		}
		// gridwidth returns to 1 so each label and control takes one column; the footer sets it to
		// 2 again.
		cns.gridwidth = 1;

		cns.gridx = 0;
		cns.gridy = 1;
		cns.weightx = 0.5;
		cns.anchor = GridBagConstraints.FIRST_LINE_END;
		cns.insets = new Insets(0,0,0,20);
		this.add(new JLabel("Screen diff tolerance level"), cns);

		cns.gridx = 1;
		cns.gridy = 1;
		cns.weightx = 0.5;
		cns.insets = new Insets(0,0,0,0);
		cns.anchor = GridBagConstraints.FIRST_LINE_START;
		toleranceField = new JTextField("1", 2);
		toleranceField.setDocument(new ControlPanel.JTextFieldLimit(2));
		// setDocument replaces the field's document, dropping the "1" given to the constructor, so
		// the text is set again on the new document.
		toleranceField.setText("1");
		toleranceField.setToolTipText("A lower number means any slight difference " 
				+ "will trigger a change.  Enter between 0-99");
		this.add(toleranceField, cns);

		cns.gridx = 0;
		cns.gridy = 2;
		cns.weightx = 0.5;
		cns.anchor = GridBagConstraints.FIRST_LINE_END;
		cns.insets = new Insets(0,0,0,20);
		this.add(new JLabel("Show numeric value " 
					+ "of differences"), cns);

		cns.gridx = 1;
		cns.gridy = 2;
		cns.weightx = 0.5;
		cns.insets = new Insets(0,0,0,0);
		cns.anchor = GridBagConstraints.FIRST_LINE_START;
		numericCheckBox = new JCheckBox("", false);
		numericCheckBox.setToolTipText("The numeric value representing magnitude " +
				"of screen change will be shown in the diff screen");
		this.add(numericCheckBox, cns);

		cns.gridx = 0;
		cns.gridy = 3;
		cns.weightx = 0.5;
		cns.anchor = GridBagConstraints.FIRST_LINE_END;
		cns.insets = new Insets(0,0,0,20);
		this.add(new JLabel("Progress to next screen comparison"), cns);

		cns.gridx = 1;
		cns.gridy = 3;
		cns.weightx = 0.5;
		cns.anchor = GridBagConstraints.FIRST_LINE_START;
		cns.insets = new Insets(0,0,0,0);
		// The bar starts with range 0 to 100; setProgressMaximum can change the top, and string
		// painting makes setProgressText's string visible on the bar.
		progressBar = new JProgressBar(0, 100);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setToolTipText("Mouse auto move and screen comparison will take place " +
				"when this bar reaches the maximum, moving mouse resets it");
		this.add(progressBar, cns);

		cns.gridx = 0;
		cns.gridy = 4;
		cns.weightx = 0.5;
		cns.anchor = GridBagConstraints.CENTER;
		cns.gridwidth = 2;
		cns.insets = new Insets(10,0,0,0);
		this.add(new JLabel("More special features coming shortly - make your requests!"), cns);
	}

    /**
     * set progress value
     * @param prog the progress value
     */
    public final void setProgress(int prog) { 
    	// The logged percent is a fraction, not scaled by 100: prog 50 with maximum 200 logs 0.25.
    	Logger.log("max: " + progressBar.getMaximum() + " prog: " + 
        		prog + " percent: " +  (double) prog / progressBar.getMaximum());
        progressBar.setValue(prog);
    }

    /**
     * set maximum
     * @param inmax the maximum progress value
     */
    public final void setProgressMaximum(int inmax) { 
        progressBar.setMaximum(inmax);
    }

    /**
     * set progress bar text
     * @param currText the progress text
     */
    public final void setProgressText(String currText) { 
        progressBar.setString(currText);
    }

    /**
     * get tolerance setting
     * @return int the tolerance setting
     */
    public final int getTolerance() { 
        // Text that does not parse as an int, such as an empty field or "a1", gives 2, while the
        // field's initial text gives 1.
        int tol = 2;
        try {
            tol = Integer.parseInt(toleranceField.getText());
        } catch (Exception ex) {
            tol = 2;
        }
        return tol;
    }

    /** should the magnitude of screen changes be shown
     * @return boolean 
     */
    public final boolean isNumericShown() {

        return numericCheckBox.isSelected();
    }
}
