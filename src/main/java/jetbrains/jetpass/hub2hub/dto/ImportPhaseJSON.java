/*
 * Carries an import's phase: its state name such as "resolving", a message such as the count of
 * conflicts left, and progress.
 */
package jetbrains.jetpass.hub2hub.dto;

public class ImportPhaseJSON {
    private String name;
    private String message;
    private Integer progress;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public Integer getProgress() { return progress; }
    public void setProgress(Integer progress) { this.progress = progress; }
}
