package de.fh.helper.io;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Helper Klasse um Images und textfiles den RAM hinzuzufügen.
 */
public class FileIO
{
	
	private BufferedReader bufferedReader;

	
	/**
	 * Öffnet eine Datei aus dem Projekt (Classpath) zum Lesen.
	 * @param	pfad	Der vollständige Dateiname und Dateipfad im Projekt,
	 * egal ob Textfile, Bild oder Menudatei
	 */
	public void oeffnenDateiAusProjekt(String pfad)
	{	
		// The path is a class-loader resource name relative to the classpath root, without a
		// leading '/'. A missing resource gives null and the reader constructor throws
		// NullPointerException. Text is decoded with the platform charset.
		ClassLoader cl=FileIO.class.getClassLoader();
		InputStream dasFile=cl.getResourceAsStream(pfad);
		bufferedReader = new BufferedReader(new InputStreamReader(dasFile));
	}
	
	/**Liest eine Datei Zeilenweise und gibt diese als ArrayList zurueck.
	 * 
	 * @return ArrayList mit Zeilen
	 */
	public ArrayList<String> leseZeilen() 
	{
		// Must follow oeffnenDateiAusProjekt. On an IOException the lines read so far are
		// returned.
		String zeile;
		ArrayList<String> text=new ArrayList<String>();
		try {
			while ((zeile = bufferedReader.readLine())!= null)
			{
				text.add(zeile);
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Diese Methode liest ein Bild ein
	 * @param pfad Pfad und Name der zu ladenen Datei
	 * @return	BufferedImage Das eingelesene Bild
	 */
	public static BufferedImage readImageIntern(String pfad) 
	{
		BufferedImage image=null;
		ClassLoader cl = FileIO.class.getClassLoader();
		try (InputStream istr=	cl.getResourceAsStream(pfad))
		{
			// ImageIO.read returns null if no reader handles the format and throws
			// IllegalArgumentException if the resource is missing.
			image = ImageIO.read(istr);
		} catch (IOException e) {
			e.printStackTrace();
		} 
		return image;
	}
	
	
	/**
	 * Liest ein Bild aus dem Dateisystem ein.
	 * @param pfad Pfad und Name der Datei
	 * @return Das eingelesene Bild oder null
	 */
	public static BufferedImage readImageExtern(String pfad)
	{
		return readImageExtern(new File(pfad));
	}
	
	/**
	 * Liest ein Bild aus dem Dateisystem ein.
	 * @param pfad Die Datei
	 * @return Das eingelesene Bild oder null
	 */
	public static BufferedImage readImageExtern(File pfad)
	{
		BufferedImage image=null;
		try 
		{
			// Returns null if the format has no reader or if reading fails.
			image=ImageIO.read(pfad);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	
	
	public BufferedReader getBufferedReader() {
		return bufferedReader;
	}
	
	/**
	 * Ruft BufferedReader aus der JAR ab.
	 * @param pfad	Pfad Inklusive Datei
	 * @return	DateiStream
	 */
	public static BufferedReader getBufferedReaderIntern(String pfad)
	{
		ClassLoader cl=FileIO.class.getClassLoader();
		InputStream dasFile=cl.getResourceAsStream(pfad);
		return new BufferedReader(new InputStreamReader(dasFile));
	}

	/**
	 * Erstellt einen FileWriter der in eine Datei schreiben kann.
	 * @param pfad Pfad der Datei im Dateisystem.
	 * @return FileWriter oder null
	 */
	public static FileWriter getFileWriter(String pfad)
	{
		FileWriter fw=null;
		try 
		{
			// An existing file is truncated; returns null if it cannot be opened.
			fw = new FileWriter(new File(pfad));
		} 
		catch (FileNotFoundException e) {e.printStackTrace();} 
		catch (IOException e) {e.printStackTrace();}
		return fw;
	}
	
	/**
	 * Unlike the other helpers, a missing file is passed on as FileNotFoundException.
	 */
	public static BufferedReader getBufferedReaderExtern(File pfad) 
			throws FileNotFoundException
	{
		return new BufferedReader(new FileReader(pfad));
	}
	/**
	 * Erstelle einen ObjectOutputStream auf die übergebene Datei
	 * @param pfad Datei 
	 * @return Objektoutputstream oder null
	 */
	public static ObjectOutputStream getObjectOutputStream(File pfad)
	{
		try {
			// The stream header is written at once, so on return the file exists and is truncated.
			return new ObjectOutputStream(new FileOutputStream(pfad));
		} 
		catch (FileNotFoundException e) {e.printStackTrace();} 
		catch (IOException e) {	e.printStackTrace();}
		return null;
	}
	
	/**
	 * Erstelle einen InputStream um ein Objekt zu laden.
	 * @param pfad Datei
	 * @return Objectinputstream oder null
	 */
	public static ObjectInputStream getObjectInputStream(File pfad)
	{
		try {
			// The constructor reads the stream header, so an empty or foreign file yields null.
			FileInputStream datei = new FileInputStream(pfad);
			try {
				return new ObjectInputStream(datei);
			} catch (IOException e) {
				datei.close();
				throw e;
			}
		} 
		catch (FileNotFoundException e) {e.printStackTrace();} 
		catch (IOException e) {	e.printStackTrace();}
		return null;
	}

	public static void main(String[] args) 
	{
		System.out.println();
	}
	
	
	
}
