/*
 * Abstract base for panels that draw a Field as a grid of 32 px cells with 1 px borders, with
 * subclasses supplying initImages. setField stores the field, requests a repaint and sizes the
 * panel to the grid, and getScrollPane wraps the panel for display.
 */
package de.fh.gui.server;

import de.fh.elements.Field;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract  class FieldPanel extends JPanel implements IUpdateField {
	private static final long serialVersionUID = -7659539948188235799L;

	protected Field field;

	protected Image[][] images;

	protected final int size = 32;

	protected final int BORDER_WIDTH = 1;

	protected final Color BORDERCOLOR = Color.GRAY;

	protected boolean ableToAlterField = true;

	public FieldPanel(JPanel serverPanel) {
	}

	public void updateView() {
		this.revalidate();
		this.repaint();
	}


	public void setField(Field field) {
		this.field = field;
		updateView();
		// A 10 by 8 field gives 330 by 264 px, and the scroll pane uses this size to decide on
		// scroll bars.
		this.setPreferredSize(new Dimension(field.getMaxX() * (size + BORDER_WIDTH),
				field.getMaxY() * (size + BORDER_WIDTH)));
	}

	public abstract void initImages();

	private JScrollPane scrollPane;

	/**
	 * Builds a new wrapper on each call; the one-cell GridLayout stretches this panel to the
	 * viewport, and every viewport change repaints the scroll pane.
	 */
	public JScrollPane getScrollPane() {
		JPanel panel = new JPanel();
		panel.setLayout(new GridLayout(1, 1));
		panel.add(this);
		scrollPane = new JScrollPane(panel);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				scrollPane.repaint();
			}
		});
		return scrollPane;
	}
}
