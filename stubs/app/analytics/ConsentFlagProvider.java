// Stand-in for the measurement library's consent flag provider interface, which ConsentFlags implements.
package app.analytics;

public interface ConsentFlagProvider {
}
