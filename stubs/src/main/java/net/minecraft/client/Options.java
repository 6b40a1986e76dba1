// Stand-in for Minecraft's Options: the keys the project reads, and the camera type (first person).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92089_ = new KeyMapping(); // keyJump
    public final KeyMapping f_92091_ = new KeyMapping(); // keySprint
    /**
     * Fixed here, while Minecraft's can be switched by the player.
     */
    private final CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() { return cameraType; } // getCameraType
}
