package com.normetec.prismandroid.model.evenements;

import java.io.Serializable;

/**
 * A nature of event, known by its code; a DDP nature marks its situations as DDP.
 */
public class Nature implements NatureOuRaccourci, Serializable {

	private static final long serialVersionUID = 1L;

	private final String code;
	/**
	 * False by default; a DDP nature makes MetierCommun.estDDP true for any situation holding one
	 * of its events.
	 */
	private boolean ddp;
	private byte[] image;

	public Nature(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String getUniqueId() {
		return code;
	}

	@Override
	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public boolean isDdp() {
		return ddp;
	}

	public void setDdp(boolean ddp) {
		this.ddp = ddp;
	}
}
