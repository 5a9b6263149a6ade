package de.fh.helper.lang;

import de.fh.helper.io.FileIO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * <br>In dieser Klasse werden <b>ALLE</b> Sprachen abgespeichert.
 * <br>Die Default.lang enthält in der ersten Zeile nach dem ":" die Anzahl
 * der Sprachen, danach je Zeile den Namen einer Sprachdatei.
 * <br>Eine Zeile einer Sprachdatei hat die Form #SYMBOL#...#TEXT#,
 * Zeilen die mit // beginnen sind Kommentare.
 */
public class Language
{
	private static Language language;
	/**Dateipfad wo die lang Dateien sich befinden*/
	private static File pfad;
	/**Die Anzahl der Sprachen*/
	private static int anzSprachen;
	/**
	 * Index into every Words.text array: while loading it is the file being read, afterwards the
	 * language shown.
	 */
	private static int aktuelleSprache=0;
	private static  ArrayList<Words> arrayList;

	private static JMenu menu;
	private static JMenuItem[]menuItems;
	/**Liste mit allen die update brauchenden Objekten*/
	private static ArrayList<ISpracheAendern>list;

	/**
	 * Ladet alle Sprachen und überträgt diese in einer 
	 * ArrayList.Fehlermeldungen und andere Worte können von dieser
	 * entnommen und genutzt werden
	 * muss nur einmal am Anfang erstellt werden
	 */
	private Language(File path)
	{
		pfad=path;
		arrayList=new ArrayList<Words>();
		list=new ArrayList<ISpracheAendern>();
		loadLanguages();
		// loadLanguages leaves this at the number of files read; resetting it makes the first
		// listed file the active language.
		aktuelleSprache=0;
	}
	
	/**
	 * Benötigt eine Referenze auf einen Path wo die Lang Datein sich 
	 * befinden.
	 * 
	 * @param path Pfad zu den Lang Dateien
	 * @return Instance von Language
	 */
	public static Language createInstance(File path)
	{
		// Only the first call loads anything; later calls return that instance and ignore their
		// path.
		if(language==null)
		{
			language=new Language(path);
		}
		return language;
	}
	
	/**
	 * Hinzufügen eines Objektes, das bei einer Änderung der Sprache benachrichtigt wird.<br>
	 * Automatischer Aufruf der Methode .aktualisieren() des Objektes.
	 * 
	 * @param obj Das Objekt das die richtigen Namen bekommen soll.
	 */
	public static void add(ISpracheAendern obj)
	{
		// list exists only after createInstance; before that this throws NullPointerException.
		list.add(obj);
	}
	
	/**
	 * Gibt den Text der aktuellen Spracher von Fehlermeldungen zurück
	 * 
	 * @return	String Fehlertext in der aktuellen Sprache 
	 */
	public static String getFehlerMeldungText()
	{
		// Entry 1 is the second entry of the first language file; its text serves as the error
		// message.
		return arrayList.get(1).getText();
	}
	
	/**
	 * Holt ein Wort in der aktuellen Sprache
	 * 
	 * @param word Das Symbol des Wortes
	 * @return String das übersetzte Wort
	 * @return "-=word=-" wenn Wort nicht gefunden
	 */
	public static String getWord(String word)
	{
		for(Words w:arrayList)
		{
			// Matched by symbol hash alone; the first entry in load order with an equal hash wins.
			if(w.hashCodeSymbol()==word.hashCode())
			{
				if(w.getText()!=null)
				{
					return w.getText();
				}
				else
				{
					return "-="+word+"=-";
				}
			}
		}

		return "-="+word+"=-";
	}
	
	/**
	 * Rückgabe Wert für aktuelle Sprache zurückgeben
	 * @return int für Aktuelle Sprache
	 */
	public int getCurrentLang()
	{
		return aktuelleSprache;
	}
	
	/**
	 * Wechsele in Gewünschte Sprache
	 * @param langTo Nummer der Sprache
	 */
	public void changeLanguage(int langTo)
	{
		aktuelleSprache=langTo;
	}
	
	/**
	 * Wechsel in eine andere Sprache.
	 * 
	 * @param langTo Name der Sprache, ist sie nicht vorhanden bleibt die Sprache
	 */
	private static  void changeLanguage(String langTo) 
	{
		// Entry 0 holds each language's name; the index of the matching name becomes the current
		// language, an unknown name changes nothing.
		Words w=arrayList.get(0);
		for(int i=0;i<w.text.length;i++)
		{
			if(w.text[i].equalsIgnoreCase(langTo))
			{
				aktuelleSprache=i; 
				break;
			}
		}
	}
	
	/**
	 * Menu um die Sprache auszuwählen
	 * @return Menü um Sprache auszuwählen
	 */
	public static JMenu createMenu()
	{
		menu=new JMenu(getWord("LanguageChange"));
		menuItems=new JMenuItem[anzSprachen];

		for(int i=0;i<anzSprachen;i++)
		{
			// With no explicit action command a JMenuItem reports its text, so this label is the
			// name changeLanguage looks up.
			menuItems[i]=new JMenuItem(arrayList.get(0).text[i]);
			menuItems[i].addActionListener(new ActionListener() 
			{
				@Override
				public void actionPerformed(ActionEvent e) 
				{

					//Wird ausgeführt wenn er ein Menu anklickt
					Language.changeLanguage(e.getActionCommand());
					
					// Every registered object relabels itself in the new language.
					for(ISpracheAendern i:list)
					{
						i.aktualisieren();
					}
					//Wenn auf das Menu geklickt wird muss der Name auch geaendert werden.
					menu.setText(getWord("LanguageChange"));

				}
			});
			menu.add(menuItems[i]);
		}

		return menu;
	}
	
	public void ausgabe(String text)
	{
		JOptionPane.showConfirmDialog(null, text, "<html>Wirklich Schliessen&#63;",JOptionPane.YES_NO_OPTION);
	}
	
	private void loadLanguages()
	{
		try 
		{
			BufferedReader buffer=FileIO.getBufferedReaderExtern(
					new File(pfad.getCanonicalPath()+"/Default.lang"));			
			
			String text=buffer.readLine();
			// The count is the number after the first ':', e.g. "Anzahl:2" gives 2. More file-name
			// lines than that overflow the array.
			String[] arrInhalt=new String[Integer.parseInt(
					text.trim().substring(text.indexOf(":")+1))];
			// Set before any Words is created, because Words sizes its array from it.
			anzSprachen=arrInhalt.length;

			int i=0;
			//Pfade auf die seperaten Lang files auslesen.
			while ((text = buffer.readLine())!= null)
			{
				arrInhalt[i]=text.trim();
				i++;
			}
			buffer.close();

			//Alle Seperaten Lang Dateien einlesen 
			for(int j=0;j<arrInhalt.length;j++)
			{
				// Files are read in listed order; a file's position is its language number.
				buffer=FileIO.getBufferedReaderExtern(
						new File(pfad.getCanonicalPath()+"/"+arrInhalt[j]));
				loadLanguageFile(buffer);
				buffer.close();
				// The next file fills the next slot of every Words.text.
				aktuelleSprache++;
			}

		} catch (IOException e) {e.printStackTrace();}
	}
	
	public int getLangCount(String[] arrLang)
	{
		int count=0;
		for(int i=0;i<arrLang.length;i++)
		{
			// Case-sensitive; only names ending exactly in ".lang" count.
			if(arrLang[i].endsWith(".lang"))
			{
				count++;
			}
		}
		return count;
	}
	
	
	private void loadLanguageFile(BufferedReader buffer)
	{
		String text;
		int start=0,ende=0;
		try 
		{
			int i=0;
			while ((text = buffer.readLine())!= null)
			{
				
				//Kommentare und Zeilen ohne '#' (z.B. Leerzeilen) nicht beachten
				if(!text.startsWith("//") && text.contains("#"))
				{
					start=0;
					ende=0;
					// Every other line needs four '#': the symbol lies between the first
					// pair, the text between the next pair, e.g. "#OK# #Okay#" gives "OK" and
					// "Okay".
					start=text.indexOf("#")+1;
					ende=text.indexOf("#",start);
					String sy=text.substring(start,ende);
					
					start=text.indexOf("#",ende+1);
					start=start+1;
					ende=text.indexOf("#",start);
					// i counts entries within this file: while it is below the stored count the
					// text goes to the matching entries, beyond it a new entry is appended.
					if(arrayList.size()<=i)
					{
						arrayList.add(new Words(sy,text.substring(start,ende)));
						
						i++;
					}
					else
					{	
						int hash=sy.hashCode();
						boolean gefunden=false;

						for(Words w:arrayList)
						{
							if(hash==w.hashCodeSymbol())
							{
								// Every entry whose symbol hash matches receives this text.
								w.addWord(text.substring(start,ende));
								gefunden=true;
							}
						}
						// A symbol that no earlier file has gets an entry of its own.
						if(!gefunden)
						{
							arrayList.add(new Words(sy,text.substring(start,ende)));
						}
						i++;
					}
				}
			}//Ende der While loop
		} 
		catch (IOException e) {e.printStackTrace();}
	
	}
	
	
	/**
	 * One symbol with one text slot per language; slots of languages whose file lacks the symbol
	 * stay null.
	 */
	public class Words
	{
		private String symbol;
		private String[]text;

		public Words(String symbol,String text)
		{
			// The text goes to the slot of the language file currently being loaded.
			this.text=new String[anzSprachen];
			this.symbol=symbol;
			this.text[aktuelleSprache]=text;
		}

		public void addWord(String text)
		{
			this.text[aktuelleSprache]=text;
		}

		public  int hashCodeSymbol()
		{
			return symbol.hashCode();
		}

		public String getText()
		{
			return text[aktuelleSprache];
		}
	}
	
	
	
	
	
	
}
