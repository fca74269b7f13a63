package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

/**
 * Sets only the jump type, by name.
 */
public class JumpIndirectCommand extends BaseCommand {

    public void setParams(VivoConstants.JumpType type) {
        // The enum constant's name is sent, so renaming a constant changes the value sent.
        put("jumpType", type.name());
    }
}
