/*
 * Builds two small language files and an index in a temp directory, loads them with
 * Language.createInstance and checks lookups before and after changeLanguage(1) picks the second
 * file.
 */
package de.fh.helper.lang;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Language files with a blank line, and a word that only the first language has. */
class LanguageFileTest {

	@Test
	void blankLinesAreSkippedAndAWordMissingInALanguageGivesTheMarker(@TempDir Path dir) throws Exception {
		// The index gives the count, then one file per line; the first listed is active after
		// loading.
		Files.writeString(dir.resolve("Default.lang"), "Anzahl:2\nA.lang\nB.lang\n");
		Files.writeString(dir.resolve("A.lang"), "#Language# #A#\n#Error# #Fehler#\n\n#OK# #Gut#\n#Only# #Nur A#\n");
		Files.writeString(dir.resolve("B.lang"), "#Language# #B#\n#Error# #Error#\n#OK# #Fine#\n");
		Language language = Language.createInstance(dir.toFile());
		assertEquals("Gut", Language.getWord("OK"));
		assertEquals("Nur A", Language.getWord("Only"));
		language.changeLanguage(1);
		assertEquals("Fine", Language.getWord("OK"));
		assertEquals("-=Only=-", Language.getWord("Only"));
	}
}
