/*
 * Checks that the resource ids compiled into R match the ids written in target/R.java and the ids
 * that the packaged manifest in target/Itachi.ap_ refers to, as reported by running aapt.
 */
package com.lorsaLix.Itachi;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.Scanner;
import org.junit.Test;

public class ResourcesTest {
	@Test
	public void aaptGivesEachIdItsValue() throws Exception {
		String made = new String(Files.readAllBytes(Paths.get("target/R.java")), "UTF-8");
		for (Class<?> type : R.class.getClasses()) {
			// Keeps the text between "class Name {" and the next "}", so each class body must hold
			// no brace; [1] throws if the class is absent.
			String ids = made.split("class " + type.getSimpleName() + " \\{")[1].split("}")[0];
			for (Field id : type.getFields())
				assertTrue(id.getName(), ids.contains(" " + id.getName() + "=0x" + Integer.toHexString(id.getInt(null)) + ";"));
		}
	}

	@Test
	public void manifestRefersToItsResources() throws Exception {
		Process aapt = new ProcessBuilder("aapt", "dump", "xmltree", "target/Itachi.ap_", "AndroidManifest.xml").start();
		// The "\A" delimiter makes next() return aapt's whole output as one token.
		String tree = new Scanner(aapt.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(0, aapt.waitFor());
		String[] names = {"label", "icon", "banner", "theme"};
		// Paired with names by index, so both arrays must keep the same order and length.
		int[] ids = {R.string.app_name, R.drawable.app_icon, R.drawable.app_banner, R.style.UnityThemeSelector};
		for (int i = 0; i < ids.length; i++)
			assertTrue(names[i], tree.matches("(?s).*android:" + names[i] + "\\(\\w+\\)=@0x" + Integer.toHexString(ids[i]) + "\\b.*"));
	}
}
