package adapters;

/** A listener the chat screen keeps for its list; it has no calls. */
public interface ChatListListener {
}
