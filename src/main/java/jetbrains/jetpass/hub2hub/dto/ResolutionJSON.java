/*
 * Carries a resolution as JSON: its type name, which the tests send in lower case, and the
 * property values it overrides.
 */
package jetbrains.jetpass.hub2hub.dto;

public class ResolutionJSON {
    private String type;
    private InfoJSON propertyOverrides;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public InfoJSON getPropertyOverrides() { return propertyOverrides; }
    public void setPropertyOverrides(InfoJSON propertyOverrides) { this.propertyOverrides = propertyOverrides; }
}
