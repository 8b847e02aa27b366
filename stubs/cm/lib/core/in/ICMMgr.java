// Stand-in for the cm.lib manager marker interface (outside library, not served by any registry).
package cm.lib.core.in;

public interface ICMMgr {
}
