package model;

/**
 * Marker for the onboarding beans that fastjson writes to and reads from the onboarding server.
 */
public interface JsonModel {
}
