// Stand-in for Minecraft's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() { // create
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) { // create(seed)
        Random r = new Random(seed);
        return new RandomSource() {
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188583_() { return r.nextGaussian(); }
            public long m_188505_() { return r.nextLong(); }
        };
    }

    float m_188501_(); // nextFloat
    double m_188500_(); // nextDouble
    int m_188503_(int bound); // nextInt
    boolean m_188499_(); // nextBoolean
    double m_188583_(); // nextGaussian
    long m_188505_(); // nextLong

}
