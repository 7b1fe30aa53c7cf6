/*
 * Carries the number of entities of each kind in an uploaded database. The tests read users 2,
 * groups 1, projects 1 and 0 for roles, services and auth modules from an upload of two users, one
 * group and one project.
 */
package jetbrains.jetpass.hub2hub.dto;

public class CountersJSON {
    /**
     * Boxed, so a count can be left out as null.
     */
    private Integer users;
    private Integer groups;
    private Integer projects;
    private Integer roles;
    private Integer services;
    private Integer authModules;

    public Integer getUsers() { return users; }
    public void setUsers(Integer users) { this.users = users; }

    public Integer getGroups() { return groups; }
    public void setGroups(Integer groups) { this.groups = groups; }

    public Integer getProjects() { return projects; }
    public void setProjects(Integer projects) { this.projects = projects; }

    public Integer getRoles() { return roles; }
    public void setRoles(Integer roles) { this.roles = roles; }

    public Integer getServices() { return services; }
    public void setServices(Integer services) { this.services = services; }

    public Integer getAuthModules() { return authModules; }
    public void setAuthModules(Integer authModules) { this.authModules = authModules; }
}
