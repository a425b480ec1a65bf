package system.info;

/**
 * Holds a user identifier. It equals any UserInfo whose getIdentifier() matches.
 */
public final class User extends Report.Session.UserInfo {

    public final String identifier;

    /**
     * Identifier must be non-null, because equals and hashCode call methods on it.
     */
    public User(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Report.Session.UserInfo) {
            Report.Session.UserInfo that = (Report.Session.UserInfo) o;
            return this.identifier.equals(that.getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.identifier.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "User{" + "identifier=" + identifier + "}";
    }
}
