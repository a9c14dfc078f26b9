// Stand-in server: the app's own strings (res/values/*.xml, urls.xml foremost), so that the server
// serves the very paths and keys the app sends to.
package standin.server;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Urls {
    private final Map<String, String> strings = new HashMap<>();

    Urls(File urlsXml) throws IOException {
        File[] files = urlsXml.getParentFile().listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null || !urlsXml.isFile()) {
            throw new IOException("no " + urlsXml);
        }
        try {
            for (File file : files) {
                NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                        .getElementsByTagName("string");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element string = (Element) nodes.item(i);
                    strings.put(string.getAttribute("name"), string.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            throw new IOException("cannot read " + urlsXml.getParent(), e);
        }
    }

    /** The string's value; a missing name is a mistake in a route. */
    public String get(String name) {
        String value = strings.get(name);
        if (value == null) {
            throw new IllegalArgumentException("no string " + name + " in res/values");
        }
        return value;
    }
}
