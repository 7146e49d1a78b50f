/*
 * Reads a resource package XML document into a ResourcePackage that holds one ResourceManifest per
 * manifest child. parse stores the parent of the package file's location, skips to the first start
 * element and passes it to readPackage. readPackage requires a resourcepackage element, takes its
 * packageID, and sends each manifest child to readManifest while skipping other children. Each
 * manifest's location is resolved against the stored parent, so parse must run before the private
 * readers.
 */
package com.valsavio.resources.XMLParser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.StartElement;
import android.javax.xml.stream.events.XMLEvent;

import com.valsavio.filemanager.FileManager;
import com.valsavio.logging.Log;
import com.valsavio.resources.elements.ResourceManifest;
import com.valsavio.resources.elements.ResourcePackage;
import com.valsavio.resources.xml.parser.ParseChildListener;
import com.valsavio.resources.xml.parser.XmlParseHelper;
import com.fasterxml.aalto.stax.InputFactoryImpl;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.stax2.XMLInputFactory2;

public class PackageXmlParser {

    private static final String TAG_RESOURCEPACKAGE = "resourcepackage";
    private static final String TAG_MANIFEST = "manifest";

    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_PACKAGEID = "packageID";
    private static final String ATTRIBUTE_LOCATION = "location";
    private static final String ATTRIBUTE_URL = "url";


    private String mAbsoluteLocation = null;


    /**
     * Returns null after logging when an XMLStreamException occurs; the finally block closes the
     * input stream on every path.
     */
    public ResourcePackage parse(InputStream inputstream, String packageLocation) throws IOException {


        mAbsoluteLocation = FileManager.getParentFromFileLocation(packageLocation);

        ResourcePackage resultPackage = null;

        XMLInputFactory2 inputFactory = new InputFactoryImpl();
        inputFactory.configureForLowMemUsage();

        try {
            XMLEventReader reader = inputFactory.createXMLEventReader(inputstream);
            XMLEvent startTag = XmlParseHelper.getNextEvent(reader);

            // Skips the prolog and any other non-element events that come before the root element.
            while (!startTag.isStartElement()) {
                startTag = XmlParseHelper.getNextEvent(reader);
            }
            return readPackage(reader, startTag.asStartElement());

        } catch (XMLStreamException e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage());
        } finally {
            inputstream.close();
        }
        return resultPackage;
    }

    private ResourcePackage readPackage(XMLEventReader reader, StartElement se) throws XMLStreamException {

        XmlParseHelper.requireStartTag(se, TAG_RESOURCEPACKAGE);

        final ResourcePackage resourcePackage = new ResourcePackage();
        resourcePackage.packageID = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_PACKAGEID);

        XmlParseHelper.iterateChildElements(reader, new ParseChildListener() {
            @Override
            public void parseChildElement(String name, StartElement se, XMLEventReader reader) throws XMLStreamException {

                if (name.equalsIgnoreCase(TAG_MANIFEST)) {

                    ResourceManifest resourceManifest = readManifest(reader, se);
                    // Manifests are keyed by id inside the package, so a repeated id keeps only
                    // the last one read.
                    resourcePackage.addManifest(resourceManifest);

                } else {
                    XmlParseHelper.skip(reader);
                }
            }
        });

        return resourcePackage;
    }


    private ResourceManifest readManifest(XMLEventReader reader, StartElement se) throws XMLStreamException {
        XmlParseHelper.requireStartTag(se, TAG_MANIFEST);

        String id = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_ID);
        String type = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_TYPE);
        String url = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_URL);
        String location = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_LOCATION);

        // The location attribute takes precedence over the url attribute
        if (location != null) {
            Log.d("ResourceXMLParser", "Location overrides URL");
        } else {
            location = url;
        }
        // For example, a stored parent of data/pkg and a location of ui/main.xml give an absolute
        // location of data/pkg/ui/main.xml.
        String absoluteLocation = mAbsoluteLocation + "/" + location;

        // The manifest element must close right after its start tag; nextTag only passes over
        // whitespace and comments in between.
        XmlParseHelper.requireEndTag(reader.nextTag(), TAG_MANIFEST);

        // The resolved relative location is passed as the url argument, and the constructor stores
        // it in both url and location.
        return new ResourceManifest(id, type, location, absoluteLocation);
    }
}
