/*
 * Parses XML replies from a flight lookup service with a DOM parser that has external entity
 * resolution turned off. getDomElement turns the string into a Document and returns null on any
 * parse error, and both public readers stop early on that null. checkDataFlightData turns the
 * reply into a status message, and getFlightData maps each Flight element to a BS_VerifyFlight.
 * getValue and getElementValue read the first text of the first matching tag and yield "" when the
 * tag or the text is absent.
 */
package com.cyreTra.Connect;

import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.MyLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserDOM_XML {
	// All static variables
	static final String URL = "http://api.androidhive.info/pizza/?format=xml";
	
	// XML node keys
	static final String KEY_ITEM_QueryProcessingStamp = "FlightViewResults"; // parent node
	/**
	 * Holds the same tag name as KEY_ITEM_QueryProcessingStamp, which checkDataFlightData uses for
	 * its parent lookup.
	 */
	static final String KEY_ITEM_FlightViewResults = "FlightViewResults";
	static final String KEY_ITEM_OK = "OK";
	static final String KEY_ITEM_Empty= "Empty";
	static final String KEY_ITEM_Result = "Result";
	static final String KEY_ITEM_Flight = "Flight";
	// ITEM_Flight
	static final String KEY_AirlineCode = "AirlineCode";
	static final String KEY_AirlineName = "AirlineName";
	static final String KEY_FlightNumber = "FlightNumber";
	
	// ITEM_Departure - Arrival
	static final String KEY_Departure = "Departure";
	static final String KEY_Arrival = "Arrival";
	
	static final String KEY_AirportName = "AirportName";
	static final String KEY_AirportCode = "AirportCode";
	static final String KEY_CityName = "CityName";
	static final String KEY_StateId = "StateId";
	static final String KEY_Date = "Date";
	static final String KEY_Time = "Time";

	/**
	 * Getting XML DOM element
	 * 
	 * @param xml
	 *            XML string
	 * */
	public static Document getDomElement(String xml) {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// keep external entities from being resolved
		dbf.setExpandEntityReferences(false);
		// A parser that rejects these features only logs the error, and parsing still goes ahead.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			MyLog.e("Error: ", e.getMessage());
		}
		try {
			// Empty or malformed input throws SAXException and ends as null; a null xml makes the
			// StringReader constructor throw NullPointerException, which is not caught here.
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);
		} catch (ParserConfigurationException e) {
			MyLog.e("Error: ", e.getMessage());
			return null;
		} catch (SAXException e) {
			MyLog.e("Error: ", e.getMessage());
			return null;
		} catch (IOException e) {
			MyLog.e("Error: ", e.getMessage());
			return null;
		}
		return doc;
	}

	/**
	 * Getting the text of the first child element with the given tag
	 * 
	 * @param item
	 *            parent element
	 * @param str
	 *            tag name
	 */
	public static String getValue(Element item, String str) {
		// getElementsByTagName searches all descendants in document order, so a tag nested deeper
		// still matches; with no match, item(0) is null and the result is "".
		NodeList n = item.getElementsByTagName(str);
		return ParserDOM_XML.getElementValue(n.item(0));
	}

	public final static String getElementValue(Node elem) {
		Node kid;
		if (elem != null) {
			if (elem.hasChildNodes()) {
				// Returns only the first direct text child, so CDATA sections are skipped and
				// split text is cut: a node holding 12, then a comment, then 34 gives 12.
				for (kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling()) {
					if (kid.getNodeType() == Node.TEXT_NODE) {
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}

	/**
	 * Returns "Return data is invalid!" when the input cannot be parsed. Returns "" when an OK
	 * element exists. Otherwise it returns the last Result's ResultMessage if any Result exists,
	 * else "Return data is empty!" when an Empty element exists, else "".
	 */
	public static String checkDataFlightData(String input) {
		String result = "";
		boolean isTrue = true;
		Document doc = getDomElement(input); // getting DOM element
		if (doc == null) {
			return "Return data is invalid!";
		}
		NodeList nlParent = doc
				.getElementsByTagName(ParserDOM_XML.KEY_ITEM_QueryProcessingStamp);
		if (nlParent == null || nlParent.getLength() < 0) {
			isTrue = false;
		}
		if (isTrue) {
			NodeList nl = doc.getElementsByTagName(ParserDOM_XML.KEY_ITEM_OK);
			if (nl == null || nl.getLength() <= 0) {
				NodeList nl1 = doc.getElementsByTagName(ParserDOM_XML.KEY_ITEM_Empty);
				if (nl1!=null && nl1.getLength()>0) {
					result = "Return data is empty!";
				}
				// Each Result overwrites result, so the last one wins, and a Result without
				// ResultMessage yields "", which replaces an earlier Empty message; Empty plus one
				// Result with ResultMessage X gives X.
				NodeList nl2 = doc.getElementsByTagName(ParserDOM_XML.KEY_ITEM_Result);
				for (int i = 0; i < nl2.getLength(); i++) {
					Element e = (Element) nl2.item(i);
					result = getValue(e, "ResultMessage");
				}
			}
		}
		return result;
	}

	public static ArrayList<BS_VerifyFlight> getFlightData(String input) {
		ArrayList<BS_VerifyFlight> menuItems = new ArrayList<BS_VerifyFlight>();

		Document doc = getDomElement(input); // getting DOM element

		if (doc == null) {
			return menuItems;
		}
		// Flight tags are matched at any depth; input with none gives an empty list.
		NodeList nl = doc.getElementsByTagName(KEY_ITEM_Flight);
		// looping through all <Flight> nodes
		for (int i = 0; i < nl.getLength(); i++) {
			BS_VerifyFlight item = new BS_VerifyFlight();
			Element e = (Element) nl.item(i);
			
			// These lookups search all descendants of the Flight, so a same-named tag inside
			// Departure or Arrival that comes first in document order would be read instead.
			item.setFlightNumber(getValue(e, KEY_FlightNumber));
			item.setAirlineCode(getValue(e, KEY_AirlineCode));
			item.setAirlineName(getValue(e, KEY_AirlineName));
		
			NodeList nl2 = e.getElementsByTagName(KEY_Departure);
			// With several Departure elements, the last one's values win; with none, the departure
			// setters are never called.
			for (int j = 0; j < nl2.getLength(); j++) {
				Element e2 =(Element) nl2.item(j);
				item.setDepAirportName(getValue(e2, KEY_AirportName));
				item.setDepAirportCode(getValue(e2, KEY_AirportCode));
				item.setDepAirpottCityName(getValue(e2, KEY_CityName));
				item.setDepAirportStateCode(getValue(e2, KEY_StateId));
				item.setDepAirportDate(getValue(e2, KEY_Date));
				item.setDepAirportTime(getValue(e2, KEY_Time));
				
			}
			NodeList nl3 = e.getElementsByTagName(KEY_Arrival);
			for (int j = 0; j < nl3.getLength(); j++) {
				Element e2 =(Element) nl3.item(j);
				item.setArrAirportName(getValue(e2, KEY_AirportName));
				item.setArrAirportCode(getValue(e2, KEY_AirportCode));
				item.setArrAirpottCityName(getValue(e2, KEY_CityName));
				item.setArrAirportStateCode(getValue(e2, KEY_StateId));
				item.setArrAirportDate(getValue(e2, KEY_Date));
				item.setArrAirportTime(getValue(e2, KEY_Time));
			}
			// Every parsed flight starts as verified and not selected.
			item.setVerify(true);
			item.setSelected(false);
			menuItems.add(item);
		}
		return menuItems;
	}
}
