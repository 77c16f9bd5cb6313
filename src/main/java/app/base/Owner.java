package app.base;

/**
 * What a server reply is handed back to: VehicleService or MessageSender.
 */
public interface Owner {
}
