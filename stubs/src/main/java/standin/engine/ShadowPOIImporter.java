/*
 * Stand-in for the native engine (the "copilot" library can't be had here): POI sets. A set is kept
 * by its id (a set with the same id replaces it); its POIs are the elements inside the root's
 * categories.
 */
package standin.engine;

import com.elrorio.cpik.POIImporter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

@Implements(POIImporter.class)
public class ShadowPOIImporter {

	/**
	 * @return the number of POIs imported, -1 for XML the engine can't read
	 */
	@Implementation
	protected static int CPIK_ImportPOISet(String xml, boolean persistent, int setID) {
		int count = 0;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			NodeList categories = root.getChildNodes();
			for (int i = 0; i < categories.getLength(); i++) {
				NodeList pois = categories.item(i).getChildNodes();
				for (int j = 0; j < pois.getLength(); j++) {
					if (pois.item(j).getNodeType() == Node.ELEMENT_NODE) {
						count++;
					}
				}
			}
		} catch (Exception e) {
			return -1;
		}
		EngineMap map = Engine.get().map();
		synchronized (map) {
			map.poiSets.put(setID, xml);
		}
		Engine.get().log("importPOISet " + setID + " " + count);
		return count;
	}

	@Implementation
	protected static boolean CPIK_DeletePOISet(int setID) {
		EngineMap map = Engine.get().map();
		synchronized (map) {
			return map.poiSets.remove(setID) != null;
		}
	}
}
