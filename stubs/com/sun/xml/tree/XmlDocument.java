/*
 * Stand-in for the document class of the old Sun XML parser, which no registry serves: a
 * Xerces DOM document with only the write methods that this project calls.
 */
package com.sun.xml.tree;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.dom.DocumentImpl;

/**
 * an XML document that can write itself out
 */
public class XmlDocument extends DocumentImpl
{
    /**
     * write the document as XML
     *
     * @param out   where to write it
     */
    public void write(Writer out) throws IOException
    {
        write(new StreamResult(out), false);
    }

    /**
     * write the document as XML, in UTF-8
     *
     * @param out   where to write it
     */
    public void write(OutputStream out) throws IOException
    {
        write(new StreamResult(out), false);
    }

    /**
     * write the document as XML
     *
     * @param out       where to write it
     * @param indent    whether to put each element on a line of its own
     */
    protected void write(Result out, boolean indent) throws IOException
    {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
            transformer.transform(new DOMSource(this), out);
        }
        catch (TransformerException te) {
            throw new IOException(te);
        }
    }
}
