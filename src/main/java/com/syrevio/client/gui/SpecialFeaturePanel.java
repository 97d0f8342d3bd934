/*
 * Settings and status box inside the application screen. It holds a header that reflects
 * INCOGNITO, a tolerance field, a checkbox for showing numeric differences, and a progress bar
 * that callers drive through setMaximum, setProgress and setProgressString. The getters read the
 * widgets on each call, so edits take effect without any apply step. Rows 0 and 4 span both
 * columns, while rows 1 to 3 pair a right-aligned label in column 0 with its control in column 1.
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

public class SpecialFeaturePanel extends JPanel {
	private final JProgressBar progressBar;
	private final JTextField toleranceField;
	private final JCheckBox showNumericValueCheckBox;
	public SpecialFeaturePanel() {
		this.setLayout(new GridBagLayout());
		this.setBorder(new LineBorder(Color.BLACK));
		GridBagConstraints constraints = new GridBagConstraints();


		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(0, 0, 20, 0);
		// INCOGNITO is read only here, so the header reflects the flag's value at the time the
		// panel is constructed.
		if(MainPanel.INCOGNITO){
			this.add(new JLabel("standalone application mode"), constraints);
		}
		else{
			this.add(new JLabel("Special features - thanks for using syrevio!"), constraints);
		}
		// gridwidth must drop back to 1, or the row 1 label would span both columns.
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.FIRST_LINE_END;
		constraints.insets = new Insets(0, 0, 0, 20);
		this.add(new JLabel("Screen diff tolerance level"), constraints);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.weightx = .5;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		toleranceField = new JTextField("1", 2);
		toleranceField.setDocument(new ControlPanel.JTextFieldLimit(2));
		// setDocument replaces the field's model and drops the "1" given to the constructor, so
		// the text is set again.
		toleranceField.setText("1");
		toleranceField.setToolTipText("A lower number means any slight difference will trigger a change.  Enter between 0-99");
		this.add(toleranceField, constraints);
		
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.FIRST_LINE_END;
		constraints.insets = new Insets(0, 0, 0, 20);
		this.add(new JLabel("Show numeric value of differences"), constraints);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = .5;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		showNumericValueCheckBox = new JCheckBox("", false);
		showNumericValueCheckBox.setToolTipText("The numeric value representing magnitude of screen change will be shown in the diff screen");
		this.add(showNumericValueCheckBox, constraints);

		
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.FIRST_LINE_END;
		constraints.insets = new Insets(0, 0, 0, 20);
		this.add(new JLabel("Progress to next screen comparison"), constraints);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.insets = new Insets(0, 0, 0, 0);
		// The range starts at 0 to 100, and setMaximum can raise or lower the upper bound later.
		progressBar = new JProgressBar(0,100);
		progressBar.setValue(0);
		// The bar paints its percentage unless setProgressString supplies other text.
		progressBar.setStringPainted(true);
		progressBar.setToolTipText("Mouse auto move and screen comparison will take place when this bar reaches the maximum, moving mouse resets it");
		this.add(progressBar, constraints);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.weightx = .5;
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10, 0, 0, 0);
		this.add(new JLabel("More special features coming shortly - make your requests!"), constraints);

		
		
	}

	public void setProgress(int progress) {
		// Logs a fraction rather than a percentage. For example, max 100 and progress 25 log
		// "percent: 0.25".
		Logger.log("max: " + progressBar.getMaximum() + " prog: " + progress
				+ " percent: " + ((progress*1.0)/progressBar.getMaximum()));
		// JProgressBar keeps the value within its minimum and maximum, so out-of-range progress is
		// clamped.
		progressBar.setValue(progress);

	}

	public void setMaximum(int max) {
		progressBar.setMaximum(max);
	}

	public void setProgressString(String progressString) {
		progressBar.setString(progressString);
	}

	/**
	 * Parses the field on each call. For example, "07" gives 7, while empty or non-numeric text
	 * gives 2 rather than the default "1" shown in the field.
	 */
	public int getTolerance() {
		try{
			return Integer.parseInt(toleranceField.getText());
		}
		catch(Exception e){
			return 2;
		}
	}
	public boolean getShowNumericValue() {
		return showNumericValueCheckBox.isSelected();
	}

}
