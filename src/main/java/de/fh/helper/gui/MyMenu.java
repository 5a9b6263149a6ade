package de.fh.helper.gui;

import de.fh.helper.io.FileIO;
import de.fh.helper.lang.ISpracheAendern;
import de.fh.helper.lang.Language;
import de.fh.helper.phaser.MyMenuPhaser;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Abstrakte Klasse für verschiedene Menus
 */
public abstract class MyMenu implements ISpracheAendern 
{
	/**
	 * Die Namen (Symbole) der Menüeinträge
	 */
	ArrayList<String> menuListNamen;
	/**
	 * Übernimmt alle MenuItems
	 */
	ArrayList<JMenuItem> menuList;
	/**Liste mit den Zeilen aus einer Datei*/
	ArrayList<String> text;
	
	/**Gibt an wie viele Zeilen schon bearbeitet wurden*/
	int positionsZahler=0;
	
	/**Dieser Phaser bearbeitet die Daten von den Zeilen**/
	MyMenuPhaser phaser=null;

	private FileIO fileIO;
	
	/**
	 * @param pfad	Pfad von der Datei mit den Menudaten
	 */
	MyMenu(String pfad)
	{
		// The whole file is read before the subclass builds any menu; positionsZahler then walks
		// text as one cursor shared by all builder methods.
		fileIO=new FileIO();
		fileIO.oeffnenDateiAusProjekt(pfad);
		phaser=new MyMenuPhaser();
		// Needs Language.createInstance to have run first, because the listener list is created
		// there.
		Language.add(this);
		initMenu();

	}

	private void initMenu()
	{
		text=fileIO.leseZeilen();
		menuList=new ArrayList<JMenuItem>();
		menuListNamen=new ArrayList<String>();
	}
	
	/**
	 * @return	Die Zahl der hauptpunkte des Menus
	 */
	int bestimmeAnzElemente()
	{
		// The file must contain a line starting with "AnzahlElemente=" with the number between the
		// first and last '#', e.g. "AnzahlElemente=#3#" gives 3. The cursor ends just past that
		// line.
		int lange=-1;
		do
		{
			if(text.get(positionsZahler).startsWith("AnzahlElemente="))
			{
				String s=text.get(positionsZahler);
				s=s.substring(s.indexOf("#")+1, s.lastIndexOf("#"));
				lange=Integer.parseInt(s);
			}

			//Bei jeder Zeile postionsZähler um eins erhöhen.
			positionsZahler++;
		}while(lange==-1);//Wird abgebrochen wenn gefunden.

		return lange;
	}


	@Override
	public void aktualisieren()
	{
		// menuListNamen and menuList are always filled in pairs, so index i of the names belongs
		// to item i.
		for(int i=0;i<menuListNamen.size();i++)
		{
			//Ohne Übersetzung wird der Name zwischen # angezeigt.
			String uebersetzung=Language.getWord(menuListNamen.get(i));
			// The #name# form is used only when the lookup equals the current error text; an
			// unknown symbol yields the -=name=- form from getWord.
			if(!uebersetzung.equalsIgnoreCase(Language.getFehlerMeldungText()))
			{
				menuList.get(i).setText(uebersetzung);
			}
			else
			{
				menuList.get(i).setText("#"+menuListNamen.get(i)+"#");
			}
		}
	}

	/**
	 * Hinzufügen eines ActionListener.<br>
	 * Alle Items erhalten diesen ActionListener.
	 * @param a Der ActionListener
	 */
	public void addActionListenerZuItems(ActionListener a)
	{
		for(int i=0;i<menuList.size();i++)
		{
			menuList.get(i).addActionListener(a);
		}
	}

	/**
	 * Sucht ein MenuITem Namentlich.
	 * @param titel	Name des Items
	 * @return JMenuItem das Item mit diesem Namen oder 
	 * @return null falls es kein solches Item gibt
	 */
	public JMenuItem getJMenuItem(String titel)
	{
		for(int i=0;i<menuListNamen.size();i++)
		{
			// String hash codes are case-sensitive, so the case must match before equalsIgnoreCase
			// is checked.
			if(menuListNamen.get(i).hashCode()==titel.hashCode())
			{
				if(menuListNamen.get(i).equalsIgnoreCase(titel))
				{
					return menuList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Sucht ein MenuItem per Referenz.
	 * Falls referenz=null wird null zurückgegeben.
	 * @param referenz
	 * @return	JMenuItem das Item mit der Referenz
	 * @return	null Falls er im Array der Items keine EntsprechendesItem fidet
	 */
	public JMenuItem getJMenuItem(Object referenz)
	{
		for(int i=0;i<menuList.size();i++)
		{
			JMenuItem item=menuList.get(i);
			// Compared by identity, e.g. with an event source; null matches no item.
			if(item==referenz)
			{
				return item;
			}
		}
		return null;
	}


	/**
	 * Rekrusion für Submenu´s erstellung
	 * @param guiobject	Das GUI in das Hineingegehangen werden soll
	 * @param lange		Anzahl der Subpunkte noch abzuarbeiten
	 */
	void rekusion(JComponent guiobject,int lange)
	{
		// Lines the phaser does not accept are skipped; the cursor ends just after the accepted
		// line.
		do
		{
			phaser.phaser(text.get(positionsZahler));
			positionsZahler++;
		}while(!phaser.akkzeptierteZeile);

		// Children follow their parent directly in the file, so a submenu is built before the next
		// sibling. lange counts the siblings still due on this level, one call per sibling.
		switch (phaser.getTyp())
		{
		case MyMenuPhaser.MENU:
			//Bei einem Menu
				JMenu neuMenu=phaser.erstelleJMenu();
				menuListNamen.add(phaser.getName());
				menuList.add(neuMenu);
				guiobject.add(neuMenu);
			//Dann Rekrusion für das Untermenu.
			if(phaser.getAnzahlUnterpunkte()>0)
			{
				rekusion(neuMenu,phaser.getAnzahlUnterpunkte());
			}

			//Wenn weitere Elemente auf der ebene 0 noch kommen/bearbeitet werden müssen,
			//dann vorgang wiederholen
			if(lange>1)
			{
				rekusion(guiobject,lange-1);
			}
			break;
		case MyMenuPhaser.MENUITEM:
		case MyMenuPhaser.RADIOBOX:
		case MyMenuPhaser.CHECKBOX:

			menuListNamen.add(phaser.getName());
			menuList.add( (JMenuItem) phaser.erstelleJMenuItem(guiobject));

			//Wenn weitere Elemente auf der ebene 1 noch kommen/bearbeitet werden müssen,
			//dann vorgang wiederholen
			if(lange>1)
			{
				rekusion(guiobject,lange-1);
			}
			break;
		// Added to the GUI but not to the lists, so it gets no translation, no lookup and no
		// shared listener.
		case MyMenuPhaser.SEPARATOR:
			//Element ohne Namen, wird nur dem GUI hinzugefügt.
			guiobject.add(phaser.erstelleJMenuItem(guiobject));
			if(lange>1)
			{
				rekusion(guiobject,lange-1);
			}
			break;
		// An unknown type consumes its line and ends this level; remaining siblings are not read.
		default:
			break;
		}
	}

	
	
	
}
