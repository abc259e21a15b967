/*
 * Loads the tablet configuration from a JSON file on disk in the background and hands the result
 * to a listener. doInBackground asks UpdateManager for a download only when neither config.json
 * nor update.json exists. It then parses update.json and moves it to config.json, or falls back to
 * config.json when there is no update or the update fails to parse. tryLoadConfiguration fills the
 * shared loading field section by section, resolving ids against maps filled by earlier sections,
 * so the section order matters. If the parsed scoop_host differs from the stored server_url
 * preference, both files are deleted and the whole load restarts.
 */
package com.normetec.prismandroid.service.embeddedscoop.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Pair;

import com.normetec.prismandroid.service.embeddedscoop.EmbeddedScoopCommonUtils;
import com.normetec.prismandroid.service.embeddedscoop.LogFactory;
import com.normetec.prismandroid.service.embeddedscoop.MyAsyncTask;
import com.normetec.prismandroid.service.embeddedscoop.UpdateManager;
import com.normetec.prismandroid.service.embeddedscoop.beans.Activite;
import com.normetec.prismandroid.service.embeddedscoop.beans.Agent;
import com.normetec.prismandroid.service.embeddedscoop.beans.Circuit;
import com.normetec.prismandroid.service.embeddedscoop.beans.Poi;
import com.normetec.prismandroid.service.embeddedscoop.beans.Profil;
import com.normetec.prismandroid.service.embeddedscoop.beans.Tablette;
import com.normetec.prismandroid.service.embeddedscoop.beans.Type;
import com.normetec.prismandroid.service.embeddedscoop.beans.Ua;
import com.normetec.prismandroid.service.embeddedscoop.beans.UcRx;
import com.normetec.prismandroid.service.embeddedscoop.beans.UcTx;
import com.normetec.prismandroid.service.embeddedscoop.beans.Utic;
import com.normetec.prismandroid.service.embeddedscoop.beans.Vehicule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The Exception result carries the first fatal error out of the background step; null means loaded
 * holds a usable configuration.
 */
public class LoadConfiguration extends MyAsyncTask<Void, Void, Exception> {

	/**
	 * Target edge length in pixels for decoded icons and logos; decodeImageDrawable picks a
	 * subsampling factor from it.
	 */
	private static final int DRAWABLE_SIZE = 128;

	/**
	 * Receives the outcome from onPostExecute: the parsed configuration, or null when loading
	 * failed or an error was returned.
	 */
	public interface LoadConfigurationListener {
		public void onConfigurationLoaded(TabletConfiguration config);
	}

	/**
	 * Held weakly so the task does not keep the Context from being garbage collected; every use
	 * calls get() and may see null.
	 */
	private WeakReference<Context> context;
	/**
	 * Configuration being built by tryLoadConfiguration; doInBackground also reads it to decide
	 * whether a fallback load is needed.
	 */
	TabletConfiguration loading;
	/**
	 * Set only at the end of a successful doInBackground, so it stays null after any returned
	 * error.
	 */
	TabletConfiguration loaded;
	private boolean quickCheckMode;

	/**
	 * Removes both the pending update and the current config; File.delete just returns false when
	 * a file is absent, so calling this with no files is harmless.
	 */
	public static void deleteAllExistingConfiguration() {
		File update = new File(EmbeddedScoopCommonUtils.getFileUpdateDirectory(), "update.json");
		File current = new File(EmbeddedScoopCommonUtils.getFileParentDirectory(), "config.json");
		update.delete();
		current.delete();
	}

	/**
	 * By default, drawables are decoded; quick check mode skips decoding them.
	 */
	public void setQuickCheckMode() {
		// The flag is read during parsing, so it must be set before the task runs to have any
		// effect.
		this.quickCheckMode = true;
	}

	/**
	 * Weak for the same reason as context; if the listener has been collected, onPostExecute
	 * delivers nothing.
	 */
	private WeakReference<LoadConfigurationListener> service;

	public LoadConfiguration(Context context, LoadConfigurationListener service) {
		this.context = new WeakReference<Context>(context);
		this.service = new WeakReference<LoadConfigurationListener>(service);
	}

	public TabletConfiguration getLoadedConfiguration() {
		return this.loaded;
	}

	/**
	 * Promotes a successfully parsed update by renaming it onto config.json, so the next run loads
	 * it as the current config; the renameTo result is not checked.
	 */
	private void applyUpdate() {
		File update = new File(EmbeddedScoopCommonUtils.getFileUpdateDirectory(), "update.json");
		File current = new File(EmbeddedScoopCommonUtils.getFileParentDirectory(), "config.json");
		if (update.exists()) {
			update.renameTo(current);
		}
	}

	@Override
	protected Exception doInBackground(Void... voids) {
		// The same two paths as applyUpdate and deleteAllExistingConfiguration; all three must
		// agree or an update would never be promoted.
		File update = new File(EmbeddedScoopCommonUtils.getFileUpdateDirectory(), "update.json");
		File current = new File(EmbeddedScoopCommonUtils.getFileParentDirectory(), "config.json");
		try {
			// A download is forced only when neither file exists; with either one present, startup
			// works offline from the local copy.
			if (!current.exists() && !update.exists()) {
				LogFactory.getLog().log("No current config, load a new one from server now");
				// Any exception here, including one from a null Context, ends the task with that
				// exception before any parsing.
				new UpdateManager(context.get()).updateOneTime(-1L);
				LogFactory.getLog().log("load from server ok");
			} else {
				LogFactory.getLog().log("We do have a config, do not force download.");
			}
		} catch (Exception ex) {
			return ex;
		}

		try {
			LogFactory.getLog().log("try to load updated config...");
			// Parsing comes before applyUpdate, so a malformed update never replaces a working
			// config.json.
			tryLoadConfiguration(update);
			applyUpdate();
		} catch (FileNotFoundException fnfe) {
			LogFactory.getLog().log("No update to install");
		} catch (Exception ioe) {
			LogFactory.getLog().error("error while loading update : " + ioe.getMessage(), ioe);
			// Clears the partially filled configuration so the check below falls back to
			// config.json instead of using half-parsed data.
			loading = null;
			try {
				// The bad update is discarded so it is not retried on every start.
				update.delete();
			} catch (Exception SecEx) {
				return SecEx;
			}
			// Without a current config there is nothing to fall back to, so the update's parse
			// error becomes the task result.
			if (!current.exists()) {
				LogFactory.getLog().log("no current config and update failed");
				return ioe;
			}
		}
		// Reached with loading still null when there was no update or the update failed but
		// config.json exists.
		if (loading == null) {
			try {
				LogFactory.getLog().log("Try to load current config");
				tryLoadConfiguration(current);
			} catch (FileNotFoundException fnfe) {
				LogFactory.getLog().log("No current config to install...");
				return fnfe;
			} catch (Exception ioe) {
				LogFactory.getLog().error("Local configuration is bad (not compatible with current version ?). Delete it. Cause : " + ioe.getMessage(), ioe);
				// Deleting the unreadable config means the next run finds no file and forces a
				// fresh download at the top of this method.
				current.delete();
				return ioe;
			}
		}
		// Passing null as the default lets a configuration without scoop_host skip the server
		// check.
		if (loading != null && loading.getParamString("scoop_host", null) != null) {
			Context c = context.get();
			if (c != null
					&& !PreferenceManager.getDefaultSharedPreferences(c).getString("server_url", "").equals(loading.getParamString("scoop_host"))) {
				LogFactory.getLog().log(
						"scoop server url (param scoop_host) changed from " + PreferenceManager.getDefaultSharedPreferences(c).getString("server_url", "")
								+ " to " + loading.getParamString("scoop_host") + ". Applying the new configuration now");
				// commit() writes synchronously, so the new URL is stored before the recursive
				// call runs.
				PreferenceManager.getDefaultSharedPreferences(c).edit().putString("server_url", loading.getParamString("scoop_host")).commit();
				current.delete();
				update.delete();
				// With both files deleted, the recursive call takes the download branch again. The
				// recursion ends once the loaded scoop_host equals the stored server_url, and its
				// result becomes this call's result.
				return doInBackground(voids);
			}
		}
		// Only a hint to the runtime after the parse, when the JSON tree is no longer referenced.
		System.gc();
		loaded = loading;
		return null;
	}

	@SuppressWarnings("unchecked")
	private void tryLoadConfiguration(File f) throws IOException {
		// charger le fichier f
		if (!f.exists()) {
			// Callers rely on this exact exception type to tell "no such file" apart from a parse
			// failure.
			throw new FileNotFoundException();
		}

		// The new object is assigned before parsing, so an exception part-way leaves loading
		// partially filled; doInBackground or onPostExecute clears it on error paths.
		loading = new TabletConfiguration();
		JsonParser parser = new JsonParser();
		JsonObject o;
		try (FileReader reader = new FileReader(f.getPath())) {
			o = parser.parse(reader).getAsJsonObject();
		}

		// Emissions come first because activities look them up by refId below. A required key that
		// is missing makes get() return null, and the following call throws, which aborts the
		// whole load.
		Iterator<JsonElement> i = o.getAsJsonArray("emissions").iterator();
		while (i.hasNext()) {
			JsonObject pair = (JsonObject) i.next();
			UcTx uttx = new UcTx();
			uttx.setRefId(pair.get("refId").getAsString());
			uttx.setCauseCode(pair.get("causeCode").getAsInt());
			uttx.setSubCauseCode(pair.get("subCauseCode").getAsInt());
			uttx.setRelevantDistance(pair.get("relevantDistance").getAsInt());
			uttx.setRelevanceTrafficDirection(pair.get("relevanceTrafficDirection").getAsInt());
			uttx.setValidityDuration(pair.get("validityDuration").getAsInt());
			uttx.setDestinationAreaCircleRadius(pair.get("destinationAreaCircleRadius").getAsInt());
			uttx.setRepetitionDuration(pair.get("repetitionDuration").getAsInt());
			uttx.setRepetitionInterval(pair.get("repetitionInterval").getAsInt());
			uttx.setUpdateInterval(pair.get("updateInterval").getAsInt());
			// Trigger activation comes from the fixed Activite.REFID_ALLOWED list, not from the
			// JSON.
			if (Activite.REFID_ALLOWED.contains(uttx.getRefId())) {
				// isTriggerActivation : défini en dur à partir de la liste de refids autorisés
				uttx.setTriggerActivation(true);
				LogFactory.getLog().log("Allowed RefID : " + uttx.getRefId() + " Title = " + pair.get("title").getAsString());
			} else {
				uttx.setTriggerActivation(false);
				LogFactory.getLog().log("Not allowed RefID : " + uttx.getRefId() + " Title = " + pair.get("title").getAsString());
			}
			if (!pair.get("icon").isJsonNull()) {
				String b64 = pair.get("icon").getAsString();
				// A data-URI prefix such as "data:image/png;base64,..." is cut at the comma before
				// Base64 decoding.
				if (b64.startsWith("data:")) {
					b64 = b64.substring(b64.indexOf(","));
				}
				// Unlike activity logos and reception icons, emission icons are Base64-decoded
				// even in quick check mode, so malformed icon data still fails the load; only the
				// bitmap step is skipped.
				byte[] decodedString = Base64.decode(b64, Base64.DEFAULT);
				if (!quickCheckMode) {
					uttx.setIcon(decodeImageDrawable(decodedString));
				}
			}
			uttx.setTitle(pair.get("title").getAsString());

			// Keyed by refId, so a later emission with the same refId replaces the earlier one.
			loading.getUcTx().put(uttx.getRefId(), uttx);
		}

		Iterator<JsonElement> iA = o.getAsJsonArray("activites").iterator();
		while (iA.hasNext()) {
			JsonObject jo = (JsonObject) iA.next();
			Activite a = new Activite();
			a.setId(jo.get("id").getAsLong());
			a.setNom(jo.get("nom").getAsString());
			// authentification is optional; when absent, the Activite keeps its default.
			if (jo.get("authentification") != null) {
				a.setHasAuthentification(jo.get("authentification").getAsBoolean());
			}
			if (!jo.get("logo").isJsonNull()) {
				// Decode Base64 logo.
				String b64 = jo.get("logo").getAsString();
				if (b64.startsWith("data:")) {
					b64 = b64.substring(b64.indexOf(","));
				}

				if (!quickCheckMode) {
					byte[] decodedString = Base64.decode(b64, Base64.DEFAULT);
					a.setLogo(decodeImageDrawable(decodedString));
				}
			}
			if (jo.has("usageEmission") && jo.get("usageEmission").isJsonArray()) {
				Iterator<JsonElement> iter = jo.get("usageEmission").getAsJsonArray().iterator();
				while (iter.hasNext()) {
					JsonElement elt = iter.next();
					String refid = elt.getAsJsonObject().get("refid").getAsString();
					int order = elt.getAsJsonObject().get("order").getAsInt();
					// An unknown refid yields a Pair holding null rather than an error.
					UcTx uctx = loading.getUcTx().get(refid);
					a.getEmissions().add(new Pair<Integer, UcTx>(order, uctx));
				}
			}
			loading.getActivites().put(a.getId(), a);
		}

		Iterator<JsonElement> iT = o.getAsJsonArray("types").iterator();
		while (iT.hasNext()) {
			JsonObject jt = (JsonObject) iT.next();
			Type t = new Type();
			t.setId(jt.get("id").getAsLong());
			t.setNom(jt.get("nom").getAsString());
			// Types reference activities, so they must follow the activities section; unknown ids
			// add null entries to the list.
			if (!jt.get("activitesId").isJsonNull()) {
				JsonArray activites = jt.get("activitesId").getAsJsonArray();
				List<Activite> lActivites = new ArrayList<>();
				Iterator<JsonElement> idsActIter = activites.iterator();
				while (idsActIter.hasNext()) {
					JsonPrimitive id = (JsonPrimitive) idsActIter.next();

					long actId = id.getAsLong();
					lActivites.add(loading.getActivites().get(actId));
				}
				t.setActivites(lActivites);
			}
			loading.getTypes().put(t.getId(), t);
		}

		// The first pass creates every Ua. The second pass links parents and children, so ids that
		// appear later in the array still resolve.
		Iterator<JsonElement> iUa = o.getAsJsonArray("uas").iterator();
		while (iUa.hasNext()) {
			JsonObject jo = (JsonObject) iUa.next();
			Ua u = new Ua();
			u.setId(jo.get("id").getAsLong());
			u.setNom(jo.get("nom").getAsString());
			if (!jo.get("telephone").isJsonNull()) {
				u.setTelephone(jo.get("telephone").getAsString());
			}
			loading.getUas().put(u.getId(), u);
		}
		Iterator<JsonElement> iUa2 = o.getAsJsonArray("uas").iterator();
		while (iUa2.hasNext()) {
			JsonObject jo2 = (JsonObject) iUa2.next();
			long uid = jo2.get("id").getAsLong();
			long uParent = jo2.get("parentid").getAsLong();
			// A parentid that matches no Ua leaves the parent null.
			loading.getUas().get(uid).setParent(loading.getUas().get(uParent));
			if (!jo2.get("childs").isJsonNull()) {

				JsonArray array = jo2.get("childs").getAsJsonArray();
				List<Ua> lu = new ArrayList<>();
				Iterator<JsonElement> idsIter = array.iterator();
				while (idsIter.hasNext()) {
					JsonPrimitive jsonid = (JsonPrimitive) idsIter.next();

					long childId = jsonid.getAsLong();
					lu.add(loading.getUas().get(childId));
				}

				loading.getUas().get(uid).setEnfants(lu);
			}
		}

		// Vehicles resolve activities, the type and the Ua from maps filled earlier, so this
		// section must follow activites, types and uas.
		Iterator<JsonElement> iVeh = o.getAsJsonArray("vehicules").iterator();
		while (iVeh.hasNext()) {
			JsonObject jo = (JsonObject) iVeh.next();
			Vehicule v = new Vehicule();
			v.setId(jo.get("id").getAsLong());
			v.setImmatriculation(jo.get("immatriculation").getAsString());
			v.setCodeParc(jo.get("codeParc").getAsString());
			v.setMarque(jo.get("marque").getAsString());
			v.setMessagerieBusCAN(jo.get("messagerieBusCAN").getAsString());
			v.setInstall(jo.get("install").getAsInt());
			// activites
			JsonArray actArray = jo.get("activitesId").getAsJsonArray();
			List<Activite> lactivites = new ArrayList<>();
			Iterator<JsonElement> actIter = actArray.iterator();
			while (actIter.hasNext()) {
				JsonPrimitive id = (JsonPrimitive) actIter.next();

				long actId = id.getAsLong();
				lactivites.add(loading.getActivites().get(actId));
			}
			v.setActivites(lactivites);

			v.setType(loading.getTypes().get(jo.get("typeId").getAsLong()));
			v.setLongueur(jo.get("longueur").getAsInt());
			v.setLargeur(jo.get("largeur").getAsInt());
			v.setLongueurFLR(jo.get("longueurflr").getAsInt());

			v.setGnssAntennaOffsetX(jo.get("gnssAntennaOffsetX").getAsInt());
			v.setGnssAntennaOffsetY(jo.get("gnssAntennaOffsetY").getAsInt());
			v.setGnssAntennaOffsetZ(jo.get("gnssAntennaOffsetZ").getAsInt());
			v.setMitigationOffset(jo.get("mitigationOffset").getAsInt());

			v.setUa(loading.getUas().get(jo.get("UAId").getAsLong()));

			if (!jo.get("ubr").isJsonNull()) {
				v.setUbr(jo.get("ubr").getAsString());
			}
			v.setActiverAutoDENM(jo.get("activerAutoDENM").getAsBoolean());
			loading.getVehicules().put(v.getId(), v);
		}

		// Profiles must be loaded before agents, which look them up by profilId.
		Iterator<JsonElement> iProfil = o.getAsJsonArray("profils").iterator();
		while (iProfil.hasNext()) {
			JsonObject jo = (JsonObject) iProfil.next();
			Profil p = new Profil();
			p.setId(jo.get("id").getAsLong());
			p.setNom(jo.get("nom").getAsString());
			// activites
			JsonArray actArray = jo.get("activitesId").getAsJsonArray();
			List<Activite> lactivites = new ArrayList<>();
			Iterator<JsonElement> actIter = actArray.iterator();
			while (actIter.hasNext()) {
				JsonPrimitive id = (JsonPrimitive) actIter.next();

				long actId = id.getAsLong();
				lactivites.add(loading.getActivites().get(actId));
			}
			p.setActivites(lactivites);

			loading.getProfils().put(p.getId(), p);
		}

		Iterator<JsonElement> iAgent = o.getAsJsonArray("agents").iterator();
		while (iAgent.hasNext()) {
			JsonObject jo = (JsonObject) iAgent.next();
			Agent agt = new Agent();
			agt.setId(jo.get("id").getAsLong());
			agt.setNom(jo.get("nom").getAsString());
			agt.setPrenom(jo.get("prenom").getAsString());
			agt.setUa(loading.getUas().get(jo.get("UAId").getAsLong()));
			agt.setProfil(loading.getProfils().get(jo.get("profilId").getAsLong()));
			agt.setAdminTablette(jo.get("adminTablette").getAsBoolean());
			agt.setAdminUA(jo.get("adminUA").getAsBoolean());
			agt.setSuperAdmin(jo.get("superAdmin").getAsBoolean());
			// The JSON passwordHash value is stored through setMotDePasse as it stands, without
			// further processing.
			agt.setMotDePasse(jo.get("passwordHash").getAsString());
			loading.getAgents().put(agt.getId(), agt);
		}

		Iterator<JsonElement> iTablette = o.getAsJsonArray("tablettes").iterator();
		while (iTablette.hasNext()) {
			JsonObject jo = (JsonObject) iTablette.next();
			Tablette tab = new Tablette();
			tab.setId(jo.get("id").getAsLong());
			tab.setMacAddress(jo.get("macAddress").getAsString());
			tab.setRattachementId(jo.get("rattachementId").getAsLong());
			tab.setRattachementTypeAgent(jo.get("rattachementTypeAgent").getAsBoolean());
			tab.setRattachementTypeUA(jo.get("rattachementTypeUA").getAsBoolean());
			tab.setRattachementTypeVehicule(jo.get("rattachementTypeVehicule").getAsBoolean());

			loading.getTablettes().put(tab.getId(), tab);
		}

		// Sound data is kept in a local map only to be looked up by name for receptions; it is not
		// stored in the configuration itself.
		Map<String, String> sounds = new HashMap<String, String>();
		Iterator<JsonElement> soundIter = o.getAsJsonArray("sounds").iterator();
		while (soundIter.hasNext()) {
			JsonObject s = (JsonObject) soundIter.next();
			sounds.put(s.get("name").getAsString(), s.get("mp3").getAsString());
		}

		Iterator<JsonElement> iUcRx = o.getAsJsonArray("receptions").iterator();
		while (iUcRx.hasNext()) {
			JsonObject jo = (JsonObject) iUcRx.next();
			UcRx ucrx = new UcRx();
			ucrx.setRefId(jo.get("refId").getAsString());
			// causeCode and subCauseCode may be JSON null, which is stored as -1; the other
			// nullable fields keep the UcRx defaults.
			if (!jo.get("causeCode").isJsonNull()) {
				ucrx.setCauseCode(jo.get("causeCode").getAsInt());
			} else {
				ucrx.setCauseCode(-1);
			}
			if (!jo.get("subCauseCode").isJsonNull()) {
				ucrx.setSubCauseCode(jo.get("subCauseCode").getAsInt());
			} else {
				ucrx.setSubCauseCode(-1);
			}
			if (!jo.get("icon").isJsonNull()) {
				// Decode Base64 icon.
				String b64 = jo.get("icon").getAsString();
				if (b64.startsWith("data:")) {
					b64 = b64.substring(b64.indexOf(","));
				}
				if (!quickCheckMode) {
					byte[] decodedString = Base64.decode(b64, Base64.DEFAULT);
					ucrx.setIcon(decodeImageDrawable(decodedString));
				}
			}

			if (!jo.get("tmin").isJsonNull()) {
				ucrx.setTmin(jo.get("tmin").getAsInt());
			}
			if (!jo.get("tpreavis").isJsonNull()) {
				ucrx.setTpreavis(jo.get("tpreavis").getAsInt());
			}
			ucrx.setTitle(jo.get("title").getAsString());
			if (!jo.get("dZero").isJsonNull()) {
				ucrx.setDzero(jo.get("dZero").getAsInt());
			}
			if (!jo.get("popUp").isJsonNull()) {
				ucrx.setPopup(jo.get("popUp").getAsBoolean());
			}

			if (!jo.get("showTitle").isJsonNull()) {
				ucrx.setShowTitle(jo.get("showTitle").getAsBoolean());
			}
			if (!jo.get("displayPriority").isJsonNull()) {
				ucrx.setPrioriteDAffichage(jo.get("displayPriority").getAsInt());
			}
			if (!jo.get("displayPriorityAgt").isJsonNull()) {
				ucrx.setPrioriteAgtDAffichage(jo.get("displayPriorityAgt").getAsInt());
			}
			ucrx.setDureeEcranNoir(jo.get("dureeEcranNoir").getAsInt());
			JsonArray actArray = jo.get("activitesId").getAsJsonArray();
			List<Activite> lactivites = new ArrayList<>();
			Iterator<JsonElement> actIter = actArray.iterator();
			while (actIter.hasNext()) {
				JsonPrimitive id = (JsonPrimitive) actIter.next();

				long actId = id.getAsLong();

				lactivites.add(loading.getActivites().get(actId));
				// Also adds the reception to the activity's own list. An unknown activity id
				// throws NullPointerException here, which doInBackground treats as a failed load.
				loading.getActivites().get(actId).getReceptions().add(ucrx);
			}

			ucrx.setActivites(lactivites);
			JsonElement alertSound = jo.get("alertSoundName");
			// The key may be absent or null. A name missing from sounds stores null as the alert
			// data.
			if (alertSound != null && !alertSound.isJsonNull()) {
				String alertSoundStr = jo.get("alertSoundName").getAsString();
				if (alertSoundStr != null) {
					ucrx.setSoundAlertB64(sounds.get(alertSoundStr));
				}
			}
			loading.getUcRx().put(ucrx.getRefId(), ucrx);

			// Tracks the largest tpreavis over all receptions; for values 30, 45 and 10 the
			// maximum ends at 45 unless it already started higher.
			if (loading.getTPreavisMax() < ucrx.getTpreavis()) {
				loading.setTPreavisMax(ucrx.getTpreavis());
			}
		}

		// Load traces for circuits :
		Iterator<JsonElement> iCircuit = o.getAsJsonArray("circuits").iterator();
		while (iCircuit.hasNext()) {
			JsonObject jo = (JsonObject) iCircuit.next();
			Circuit circuit = new Circuit();
			circuit.setId(jo.get("id").getAsLong());
			circuit.setNom(jo.get("nom").getAsString());
			if (!jo.get("binaryTrace").isJsonNull()) {
				// décodage Base64 en 2 étapes :
				byte[] trace = Base64.decode(jo.get("binaryTrace").getAsString(), Base64.DEFAULT);
				circuit.setTrace(Base64.decode(new String(trace), Base64.DEFAULT));
			}
			circuit.setUa(loading.getUas().get(jo.get("UAId").getAsLong()));
			Iterator<JsonElement> actIter = jo.get("activiteId").getAsJsonArray().iterator();
			while (actIter.hasNext()) {
				JsonPrimitive id = (JsonPrimitive) actIter.next();
				long actId = id.getAsLong();
				// Circuits are registered on each listed activity; as with receptions, an unknown
				// activity id throws.
				loading.getActivites().get(actId).getCircuits().add(circuit);
			}
			loading.getCircuits().put(circuit.getId(), circuit);
		}

		Iterator<JsonElement> iUtics = o.getAsJsonArray("utics").iterator();
		while (iUtics.hasNext()) {
			JsonObject jo = (JsonObject) iUtics.next();
			// Only the ssid-to-vehicle mapping is kept; the Utic object itself is discarded after
			// each iteration.
			Utic u = new Utic();
			u.setNumSerie(jo.get("nserie").getAsString());
			u.setVehiculeId(jo.get("vehiculeId").getAsLong());
			if (!jo.get("ssid").isJsonNull()) {
				u.setSsid(jo.get("ssid").getAsString());
			}
			if (u.getSsid() != null) {
				// An unknown vehiculeId maps the ssid to null.
				loading.getSsidVehicules().put(u.getSsid(), loading.getVehicules().get(u.getVehiculeId()));
			}

		}

		Iterator<JsonElement> iPoi = o.getAsJsonArray("pois").iterator();
		while (iPoi.hasNext()) {
			JsonObject jo = (JsonObject) iPoi.next();
			Poi poi = new Poi();
			poi.setName(jo.get("nom").getAsString());
			poi.setId(jo.get("id").getAsLong());
			poi.setLatitude(jo.get("latitude").getAsDouble());
			poi.setLongitude(jo.get("longitude").getAsDouble());
			loading.getPois().put(poi.getId(), poi);
		}

		// Every param value is read with getAsString, so each value must be a JSON primitive.
		Iterator<Map.Entry<String, JsonElement>> iParams = o.getAsJsonObject("params").entrySet().iterator();
		while (iParams.hasNext()) {
			Map.Entry<String, JsonElement> entry = iParams.next();
			loading.params.put(entry.getKey(), entry.getValue().getAsString());
		}

		// Read last and required; a missing lastModification fails the load after all other
		// sections are parsed.
		loading.lastModification = o.get("lastModification").getAsLong();
	}

	private Drawable decodeImageDrawable(byte[] decodedString) {
		Context c = context.get();
		if (c == null) {
			// Without a Context no Resources are available, so the icon or logo is left null.
			return null;
		}
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			ByteArrayInputStream is1 = new ByteArrayInputStream(decodedString);
			// The first decode fills outWidth and outHeight in the options, which size the second
			// decode.
			BitmapFactory.decodeStream(is1, null, o);
			is1.close();
			ByteArrayInputStream is = new ByteArrayInputStream(decodedString);
			// For a 512x256 image this gives max(4, 2) = 4, decoding at 128x64. Images under 128
			// pixels give 0, which BitmapFactory treats as 1, i.e. no subsampling.
			o.inSampleSize = Math.max(o.outWidth / DRAWABLE_SIZE, o.outHeight / DRAWABLE_SIZE);
			Bitmap decodedByte = BitmapFactory.decodeStream(is, null, o);
			return new BitmapDrawable(c.getResources(), decodedByte);
		} catch (IOException ioe) {
			// Wrapped unchecked so the error propagates through tryLoadConfiguration and counts as
			// a parse failure.
			throw new RuntimeException(ioe);
		}
	}

	@Override
	protected void onPostExecute(Exception e) {
		if (e != null) {
			// Any returned error hides a partially built configuration, so the listener receives
			// null.
			loading = null;
			LogFactory.getLog().error("Unable to load configuration : " + e.getMessage(), e);
		}
		LoadConfigurationListener service = this.service.get();
		if (service != null) {
			// loading is passed; after a successful run it is the same object as loaded.
			service.onConfigurationLoaded(loading);
		}
	}
}
