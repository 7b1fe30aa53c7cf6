/*
 * Carries one import as JSON: its id, the URLs of this instance, the remote one and its admin
 * console, the current phase, and its conflicts.
 */
package jetbrains.jetpass.hub2hub.dto;

public class ImportJSON {
    private String id;
    private String localUrl;
    /**
     * The tests set this through the remoteUrl query parameter of the upload and read it back
     * here.
     */
    private String remoteUrl;
    private String adminConsoleUrl;
    private ImportPhaseJSON phase;
    /**
     * The tests read one conflict here for an upload where only alice differs from the local
     * store.
     */
    private Iterable<ConflictJSON> conflicts;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getLocalUrl() { return localUrl; }
    public void setLocalUrl(String localUrl) { this.localUrl = localUrl; }

    public String getRemoteUrl() { return remoteUrl; }
    public void setRemoteUrl(String remoteUrl) { this.remoteUrl = remoteUrl; }

    public String getAdminConsoleUrl() { return adminConsoleUrl; }
    public void setAdminConsoleUrl(String adminConsoleUrl) { this.adminConsoleUrl = adminConsoleUrl; }

    public ImportPhaseJSON getPhase() { return phase; }
    public void setPhase(ImportPhaseJSON phase) { this.phase = phase; }

    public Iterable<ConflictJSON> getConflicts() { return conflicts; }
    public void setConflicts(Iterable<ConflictJSON> conflicts) { this.conflicts = conflicts; }
}
