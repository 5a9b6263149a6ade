package de.fh.helper.gui;

import de.fh.helper.lang.ISpracheAendern;
import de.fh.helper.phaser.MyMenuPhaser;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * In MenuBar wird die MenuBar aufgebaut 
 */
public class MyMenuBar extends MyMenu implements ISpracheAendern
{
	/**DIe Menubar für das Programm */
	private JMenuBar menuBar;

	/**
	 * @param pfad Pfad zur Datei mit Menueinträgen 
	 */
	public MyMenuBar(String pfad)
	{
		super(pfad);
		phaser=new MyMenuPhaser();

		menuBar=new JMenuBar();

		//erste Rekrusion, diese startet nun die Rekursion für das erstellen der Swing-Objekte.
		rekusion(menuBar,bestimmeAnzElemente());

		// Gives every collected item its text in the current language.
		aktualisieren();
	}

	/**
	 * Rekrusion für Menu´s erstellung
	 * @param menuBar	Die MenuBar in die Hineingegehangen werden soll
	 * @param lange		Anzahl der Subpunkte die noch abgearbeitet werden müssen
	 */
	private void rekusion(JMenuBar menuBar,int lange)
	{
		//Zeile bearbeiten
		do
		{
			// This overload treats every top-level entry as a JMenu, whatever its type.
			phaser.phaser(text.get(positionsZahler));
			positionsZahler++;
		}while(!phaser.akkzeptierteZeile);

		//Bei einem Menu

			JMenu neuMenu=phaser.erstelleJMenu();
			menuListNamen.add(phaser.getName());
			menuList.add(neuMenu);
			menuBar.add(neuMenu);
			


			//Dann Rekrusion für das Untermenu.
			if(phaser.getAnzahlUnterpunkte()>0)
			{
				// A JMenu is not a JMenuBar, so this call goes to the JComponent version in
				// MyMenu.
				rekusion(neuMenu,phaser.getAnzahlUnterpunkte());
			}
			

			//Wenn weitere Elemente auf der ebene 0 noch kommen/bearbeitet werden müssen,
			//dann vorgang wiederholen
			if(lange>1)
			{
				rekusion(menuBar,lange-1);
			}		
	}
	
	/** @return Die MenuBar dieses Menus */
	public JMenuBar getMenuBar()
	{
		return menuBar;
	}
}
