package json

/**
 * The device block of a request body (package, version, country, zone, language, device id,
 * platform), sent as a JSON object.
 */
class DeviceParams : HashMap<String, Any>()
