/*
 * Iterates a LinkedNodes chain from its head, each next call returning computeNext's result.
 */
package com.alipay.sdk;

public class BufferedIterator extends AbstractIterator {
    public BufferedIterator(LinkedNodes nodes) {
        super(nodes.head);
    }

    @Override
    public Object next() {
        return this.computeNext();
    }
}
