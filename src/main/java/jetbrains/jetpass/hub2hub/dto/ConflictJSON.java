/*
 * Carries one conflict as JSON: its id and entity type, the info of the local and the remote
 * entity, the properties they share, and its resolution.
 */
package jetbrains.jetpass.hub2hub.dto;

public class ConflictJSON {
    private String id;
    private String type;
    private InfoJSON local;
    private InfoJSON remote;
    /**
     * The tests read the shared login "alice" here, and email as null when the two emails differ.
     */
    private InfoJSON matches;
    /**
     * The tests read this as null until a resolution is set.
     */
    private ResolutionJSON resolution;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public InfoJSON getLocal() { return local; }
    public void setLocal(InfoJSON local) { this.local = local; }

    public InfoJSON getRemote() { return remote; }
    public void setRemote(InfoJSON remote) { this.remote = remote; }

    public InfoJSON getMatches() { return matches; }
    public void setMatches(InfoJSON matches) { this.matches = matches; }

    public ResolutionJSON getResolution() { return resolution; }
    public void setResolution(ResolutionJSON resolution) { this.resolution = resolution; }
}
