// Stand-in for the data transport's TransportFactory (not served): only its type is used.
package listener;

public class ListenerComponent {
}
