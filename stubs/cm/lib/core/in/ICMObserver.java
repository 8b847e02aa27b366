// Stand-in for the cm.lib observer interface (outside library, not served by any registry).
package cm.lib.core.in;

public interface ICMObserver<T> {
    void addListener(T listener);

    void removeListener(T listener);
}
