/*
 * Lets the user pick a folder from the OneDrive root in a spinner. creerSaisie returns the spinner
 * at once, disabled when read-only. A background thread then reads the root's folder map and hands
 * the list to proposer on the UI thread. proposer fills the entries, preselects the folder whose
 * id matches the stored value, and installs a listener that writes only when the selection moves
 * to a different entry. Until the fetch ends the spinner has no adapter, and if the fetch throws
 * it stays empty.
 */
package com.normetec.prismandroid.vue.evenements.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.normetec.prismandroid.model.evenements.champs.ChampOneDrive;
import com.normetec.prismandroid.service.onedrive.OneDriveUtils;
import com.normetec.prismandroid.vue.evenements.ChampEvenementListAdapter;
import com.normetec.prismcentral.beans.onedrive.PrismOneDriveFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A OneDrive folder, chosen among the root's folders (fetched off the main thread) and kept as
 * "driveId|folderId"; the first entry means none. Only a folder that the user picks is written.
 */
public class ComposantOneDriveFolderManager extends ComposantManager {

	/**
	 * Passed as is to getRoot each time the spinner is built.
	 */
	private final boolean downloadAll;

	public ComposantOneDriveFolderManager(ChampOneDrive champ, Activity context, boolean lectureSeule,
			ChampEvenementListAdapter adapter, boolean downloadAll) {
		super(champ, context, lectureSeule, adapter);
		this.downloadAll = downloadAll;
	}

	@Override
	protected View creerSaisie() {
		final Spinner saisie = new Spinner(context);
		saisie.setEnabled(!lectureSeule);
		// The root is read on a separate thread, so the spinner returned below starts out empty
		// and is filled later.
		new Thread(() -> {
			try {
				final List<PrismOneDriveFolder> dossiers = new ArrayList<PrismOneDriveFolder>(
						OneDriveUtils.getInstance().getRoot(downloadAll).getFoldersMap().values());
				// The adapter and listener must be set on the UI thread, so the list is posted
				// back to it.
				context.runOnUiThread(() -> proposer(saisie, dossiers));
			} catch (Exception e) {
				Log.e("ComposantOneDrive", "OneDrive folders unavailable", e);
			}
		}).start();
		return saisie;
	}

	private void proposer(Spinner saisie, final List<PrismOneDriveFolder> dossiers) {
		List<String> noms = new ArrayList<String>();
		// Index 0 is the blank "no folder" entry, so folder i of dossiers sits at spinner position
		// i + 1.
		noms.add("");
		// Element 1 of the split stored value is compared with each folder id. If no id matches,
		// selection stays 0 (blank).
		String choix = OneDriveUtils.splitValueFrom(getTexteValeur())[1];
		int selection = 0;
		for (PrismOneDriveFolder dossier : dossiers) {
			noms.add(dossier.getFolderName());
			if (dossier.getFolderId().equals(choix)) {
				// Records the position just added. If two folders share the id, the last one wins.
				selection = noms.size() - 1;
			}
		}
		saisie.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, noms));
		// The selection is set before the listener exists, and affiche starts equal to it, so the
		// initial callback writes nothing.
		saisie.setSelection(selection);
		// A one-cell array lets the anonymous listener update the shown position.
		final int[] affiche = { selection };
		saisie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner's first layout reports the entry already shown, which is no pick.
				if (position == affiche[0]) {
					return;
				}
				// Updated before writing, so choosing the same entry again is ignored as well.
				affiche[0] = position;
				// Position 0 writes an empty string. Any other position maps back to
				// dossiers[position - 1], e.g. position 3 gives the third folder's drive and
				// folder ids.
				ecrireValeur(position == 0 ? "" : OneDriveUtils.convertValueFrom(dossiers.get(position - 1).getDriveId(),
						dossiers.get(position - 1).getFolderId()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
