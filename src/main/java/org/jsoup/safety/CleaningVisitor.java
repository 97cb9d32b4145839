package org.jsoup.safety;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

/**
 * Implements dom cleaning visit method
 *
 */
final class CleaningVisitor implements NodeVisitor {  
        final Cleaner cleaner;
        /**
         * Counts source items left out of the copy: discarded attributes, rejected elements other
         * than root, and nodes that are neither elements nor text.
         */
        int offset;
        private Element current;
        private final Element root;

        /**
         * Copies are appended under destination. Root is the top of the source walk and is never
         * counted.
         */
        CleaningVisitor(Cleaner cleaner, Element root, Element destination) {
            this.cleaner = cleaner;
            offset = 0;
            this.root = root;
            this.current = destination;
        }

        @Override
        public void head(Node source, int depth) {
            if (source instanceof Element) {
                Element sourceEl = (Element) source;

                if (cleaner.whitelist.isSafeTag(sourceEl.tagName())) { // safe, clean it and copy to dest
                    ElementMeta meta = cleaner.createSafeElement(sourceEl);
                    Element destChild = meta.el;
                    // The copy is appended before descending, so the children visited next land
                    // inside it.
                    current.appendChild(destChild);

                    offset += meta.numAttribsDiscarded; // update tracker to include the discarded attributes
                    current = destChild; // descend
                } else if (source != root) { // not a safe element, if not the root element, don't emit
                    offset++;
                }
            } else if (source instanceof TextNode) {
                TextNode sourceText = (TextNode) source;
                // A new node is built, so the source tree is left unchanged.
                TextNode destText = new TextNode(sourceText.getWholeText(), source.baseUri());
                current.appendChild(destText);
            } else { // else, we don't care about comments, xml proc instructions, etc
                offset++;
            }
        }

        @Override
        public void tail(Node source, int depth) {
            if (source instanceof Element && cleaner.whitelist.isSafeTag(source.nodeName())) {
                // Uses the same whitelist test as head, so current climbs only where head
                // descended; rejected elements never moved it.
                current = current.parent(); // undescend. cromulent.
            }
        }
    }
