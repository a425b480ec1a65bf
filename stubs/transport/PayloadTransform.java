// Stand-in for the data transport's Transformer (not served): turns an event into its payload.
package transport;

public interface PayloadTransform {
    Object apply(Object event);
}
