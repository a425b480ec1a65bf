// Stand-in for Firebase components' ComponentFactory (not served), under its obfuscated name: a(container) = create.
package c7;

public interface p_2 {
    Object a(o_2 container);
}
