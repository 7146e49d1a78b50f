/*
 * Reads a manifest XML document into a ResourceMap of Resource objects keyed by id. parse sets up
 * the per-document fields, finds the first start element and hands it to readManifest.
 * readManifest requires a manifest element, records its manifestID and rootdirectory, passes each
 * resource child to readResource and skips any other child. Each resource is resolved against the
 * manifest file's parent location, or against rootdirectory when marked external, and is stamped
 * with the package and manifest ids. Because that state sits in instance fields, one instance
 * handles one parse at a time.
 */
package com.valsavio.resources.XMLParser;

import android.javax.xml.stream.XMLEventReader;
import android.javax.xml.stream.XMLStreamException;
import android.javax.xml.stream.events.StartElement;
import android.javax.xml.stream.events.XMLEvent;

import com.valsavio.filemanager.FileManager;
import com.valsavio.logging.Log;
import com.valsavio.resources.elements.Resource;
import com.valsavio.resources.elements.ResourceImpl;
import com.valsavio.resources.elements.ResourceMap;
import com.valsavio.resources.xml.parser.ParseChildListener;
import com.valsavio.resources.xml.parser.XmlParseHelper;
import com.fasterxml.aalto.stax.InputFactoryImpl;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.stax2.XMLInputFactory2;

public class ManifestXmlParser {

    // We don't use namespaces
    private static final String ns = null;

    private static final String TAG_RESOURCE = "resource";
    private static final String TAG_MANIFEST = "manifest";

    private static final String ATTRIBUTE_ID = "id";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_MANIFESTID = "manifestID";
    private static final String ATTRIBUTE_ROOT_DIRECTORY = "rootdirectory";
    private static final String ATTRIBUTE_DESCRIP_PATH = "descriptorpath";
    private static final String ATTRIBUTE_ASSET_PATH = "assetpath";
    private static final String ATTRIBUTE_EXTERNAL = "external";

    /**
     * These four fields are written by parse and readManifest and read by readResource, so they
     * hold values only for the document currently being parsed.
     */
    private String mAbsoluteLocation;
    private String mPackageID;
    private String mManifestID;
    private String mRootDirectory;


    /**
     * Returns the manifest's map, or null when the reader raises an XMLStreamException, which is
     * logged rather than rethrown; the finally block closes the stream on every path, including
     * after a successful return.
     */
    public ResourceMap<String, Resource> parse(InputStream in, String manifestLocation, String packageID) throws IOException {


        mAbsoluteLocation = FileManager.getParentFromFileLocation(manifestLocation);
        mPackageID = packageID;

        XMLInputFactory2 inputFactory = new InputFactoryImpl();
        inputFactory.configureForLowMemUsage();

        ResourceMap<String, Resource> result = null;

        try {
            XMLEventReader reader = inputFactory.createXMLEventReader(in);
            XMLEvent event = XmlParseHelper.getNextEvent(reader);
            // Passes over leading non-element events such as the XML declaration, whitespace or
            // comments, so readManifest receives the root element.
            while (!event.isStartElement()) {
                event = XmlParseHelper.getNextEvent(reader);
            }
            return readManifest(reader, event.asStartElement());

        } catch (XMLStreamException e) {
            Log.e(this.getClass().getSimpleName(), e.getMessage());
        } finally {
            in.close();
        }
        return result;
    }

    private ResourceMap<String, Resource> readManifest(XMLEventReader reader, StartElement se) throws XMLStreamException {

        XmlParseHelper.requireStartTag(se, TAG_MANIFEST);

        final ResourceMap<String, Resource> resourceMap = new ResourceMap<String, Resource>();

        String manifestPackageId = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_MANIFESTID);
        String rootDirectory = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_ROOT_DIRECTORY);

        // The id goes onto the returned map and also into mManifestID, which readResource copies
        // onto every resource it builds.
        resourceMap.manifestID = manifestPackageId;

        mManifestID = manifestPackageId;
        mRootDirectory = rootDirectory;


        XmlParseHelper.iterateChildElements(reader, new ParseChildListener() {
            @Override
            public void parseChildElement(String name, StartElement se, XMLEventReader r) throws XMLStreamException {

                if (name.equalsIgnoreCase(TAG_RESOURCE)) {

                    Resource resource = readResource(r, se);
                    // HashMap put semantics apply, so a later resource with the same id replaces
                    // the earlier one.
                    resourceMap.put(resource.getId(), resource);

                } else {
                    XmlParseHelper.skip(r);
                }
            }
        });
        return resourceMap;
    }


    private Resource readResource(XMLEventReader reader, StartElement se) throws XMLStreamException {

        XmlParseHelper.requireStartTag(se, TAG_RESOURCE);


        // The external flag defaults to false when the attribute is absent.
        boolean isExternal = XmlParseHelper.getAttributeAsBoolean(se, ATTRIBUTE_EXTERNAL, false);
        String id = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_ID);
        String type = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_TYPE);
        String descriptorPath = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_DESCRIP_PATH);
        String assetPath = XmlParseHelper.getAttributeAsString(se, ATTRIBUTE_ASSET_PATH);

        String rootDir = mAbsoluteLocation;

        // With external set to true the resource resolves against the manifest's rootdirectory
        // attribute; otherwise it uses the parent of manifestLocation computed in parse.
        if (isExternal) {
            rootDir = mRootDirectory;
        }
        Resource newResource = new ResourceImpl(id, type, rootDir);

        // Each path is set only when its attribute is present; an absent attribute leaves the
        // ResourceImpl field unset.
        if (assetPath != null) {
            newResource.setAssetPath(assetPath);
        }
        if (descriptorPath != null) {
            newResource.setDescriptorPath(descriptorPath);
        }
        newResource.setPackage(mPackageID);
        newResource.setManifest(mManifestID);


        // nextTag skips whitespace and comments and returns the next start or end tag, which must
        // be the closing resource tag, so a resource element carries no child elements.
        XmlParseHelper.requireEndTag(reader.nextTag(), TAG_RESOURCE);

        return newResource;
    }
}
