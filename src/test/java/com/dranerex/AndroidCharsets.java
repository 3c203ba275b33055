package com.dranerex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Android looks charsets up by name ignoring case, '-' and '_', so that "UTF_8" is UTF-8 there;
 * the JVM that hosts the tests learns the same of UTF-8 here.
 */
public class AndroidCharsets extends CharsetProvider {

	@Override
	public Charset charsetForName(String name) {
		return name.replace("_", "").replace("-", "").equalsIgnoreCase("utf8") ? StandardCharsets.UTF_8 : null;
	}

	@Override
	public Iterator<Charset> charsets() {
		return Collections.<Charset>emptyList().iterator();
	}
}
