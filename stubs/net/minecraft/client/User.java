package net.minecraft.client;

// Stand-in for the game's User: the signed-in player's session, of which only the name is kept.
public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
